/*
 * Colours the status and navigation bars of an activity and picks light or dark bar icons.
 */
package shared

import android.app.Activity
import androidx.core.view.WindowInsetsControllerCompat

object SystemBarUtils {

    /** 设置状态栏/导航栏颜色；light 为 true 时使用深色图标。 */
    @Suppress("DEPRECATION")
    fun setup(activity: Activity, statusColor: Int, navColor: Int, lightStatus: Boolean, lightNav: Boolean) {
        val window = activity.window
        window.statusBarColor = statusColor
        window.navigationBarColor = navColor
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = lightStatus
            isAppearanceLightNavigationBars = lightNav
        }
    }
}
