package unzip.shartine.mobile.compressor.zipperfile.widget

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * A thin line between the rows of a list laid out in the given orientation.
 */
class RecycleViewDivider(context: Context, orientation: Int) : DividerItemDecoration(context, orientation)
