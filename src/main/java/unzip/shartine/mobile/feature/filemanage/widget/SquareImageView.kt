/*
 * Makes an image view whose height always equals its width, because the width's measure spec is
 * passed for both dimensions.
 */
package unzip.shartine.mobile.feature.filemanage.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

// 正方形 ImageView：覆写 onMeasure 把宽度的测量规格同时用作高度，
// 让两边等长 → 正方形。
class SquareImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs, 0) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
