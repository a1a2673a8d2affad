/*
 * View helpers of the image tools: bar colours for the dark tool screens and the child lookup the
 * hand-written bindings use.
 */
package common

import android.app.Activity
import android.view.View
import shared.SystemBarUtils

object ViewUtils {

    /** The child with [id] under [root] (or root itself), null when the layout lacks it. */
    fun findChildViewById(id: Int, root: View): View? = root.findViewById(id)

    /** Dark bars with light icons; [flags] is kept for the callers' signature. */
    fun setSystemBarColors(activity: Activity, statusColor: Int, navColor: Int, lightIcons: Boolean, flags: Int) =
        SystemBarUtils.setup(activity, statusColor, navColor, lightIcons, lightIcons)

    fun configureWindow(activity: Activity, statusColor: Int, navColor: Int) =
        SystemBarUtils.setup(activity, statusColor, navColor, false, false)
}

/** 设置状态栏、导航栏颜色。 */
fun Activity.configureSystemBars(statusBarColor: Int, navigationBarColor: Int, lightIcons: Boolean) =
    SystemBarUtils.setup(this, statusBarColor, navigationBarColor, lightIcons, lightIcons)
