/*
 * Starts the main tab host on a destination: the tab position and, for the records tab, the
 * record category the list opens filtered on.
 */
package o

import android.content.Context
import android.content.Intent

data class MainDestination(val position: Int, val recordCategory: String?)

object NavigationHelper {
    const val MAIN_ACTIVITY = "unzip.shartine.mobile.feature.home.MainActivity"

    fun start(context: Context, destination: MainDestination) {
        context.startActivity(
            Intent().setClassName(context, MAIN_ACTIVITY)
                .putExtra("position", destination.position)
                .putExtra("record_category", destination.recordCategory)
        )
    }
}
