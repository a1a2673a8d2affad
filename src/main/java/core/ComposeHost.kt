/*
 * Sets a Compose screen as an activity's content inside the app's Material theme.
 */
package core

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

object ComposeHost {
    fun setContent(activity: ComponentActivity, content: @Composable () -> Unit) {
        activity.setContent { MaterialTheme { content() } }
    }

    /** 整页内容：铺满窗口的 Surface 作底。 */
    fun setScreenContent(activity: ComponentActivity, content: @Composable () -> Unit) {
        activity.setContent { MaterialTheme { Surface { content() } } }
    }
}
