/*
 * Hosts AboutScreen as Compose content; @AndroidEntryPoint lets Hilt fill the lateinit repository
 * field, and the screen's back callback finishes the activity.
 */
package unzip.shartine.mobile.feature.about

import android.os.Bundle
import core.ComposeHost
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import shared.ScreenNavigator

@AndroidEntryPoint
class AboutActivity : Hilt_AboutActivity() {

    @Inject
    lateinit var navigator: ScreenNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComposeHost.setScreenContent(this) {
            AboutScreen(onBack = { this.finish() })
        }
    }
}
