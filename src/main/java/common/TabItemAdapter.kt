/*
 * The document screen's type tabs: their titles and which one is highlighted (isFollower).
 */
package common

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.mutableIntStateOf
import unzip.shartine.mobile.feature.filemanage.model.TabItemBean

class TabItemAdapter(private val context: Context, val items: List<TabItemBean>) {
    var activity: Activity? = null
    val version = mutableIntStateOf(0)

    fun notifyDataSetChanged() {
        version.intValue++
    }
}
