/*
 * Typed child lookup and bar colours for the photo picker and preview screens.
 */
package o

import android.app.Activity
import android.view.View
import common.ViewUtils

object SystemBars {
    fun setup(activity: Activity, statusColor: Int, navColor: Int, lightIcons: Boolean, flags: Int) =
        ViewUtils.setSystemBarColors(activity, statusColor, navColor, lightIcons, flags)

    fun <T : View> findChildViewById(id: Int, root: View): T? = root.findViewById(id)
}
