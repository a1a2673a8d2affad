/*
 * Hosts the Compose format-folder screen after styling the system bars, and closes itself whether
 * the user backs out or the screen reports success. Cleanup happens only in onDestroy, which marks
 * the shared session inactive and clears the pending path kept in FormatState.
 */
package unzip.shartine.mobile.feature.imagetools.format

import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import o.AccountNavigator
import o.FormatState
import o.SessionRegistry
import o.SystemBarStyler

@AndroidEntryPoint
class FormatFolderActivity : Hilt_FormatFolderActivity() {

    @Inject
    lateinit var navigator: AccountNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBarStyler.apply(this, navColorArgb = 0xff212529.toInt(), statusColorArgb = 0xff161616.toInt())
        setContent {
            FormatFolderScreen(
                onBack = { finish() },
                onSuccess = {
                    finish()
                }
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Requires the injected navigator before the shared format state is reset.
        navigator
        FormatState.pendingId
        SessionRegistry.getInstance().active = false
        FormatState.pendingPath = ""
    }
}
