package unzip.shartine.mobile.compressor.zipperfile.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

// 图片预览页 activity_file_photo_diaplay 的大图控件
class LeiImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs)
