/*
 * Events the file screens post on the app-wide event hub (AppEvents.events): the result of a
 * clean run that a screen shows, and the state of the bottom "clean" button a screen resets when
 * it leaves the foreground.
 */
package common

import android.app.Activity
import android.widget.Toast

sealed interface AppEvent {
    /** 清理结果：收到的页面提示给用户。 */
    data class CleanResult(val message: String) : AppEvent {
        fun onCleanResult(activity: Activity) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }
}

/** 底部按钮状态：页面 id 与状态值。 */
data class CleanButtonState(val page: String, val state: Int)
