/*
 * Hosts LicensesScreen as this activity's Compose content; the screen's back callback finishes the
 * activity, popping it from the back stack.
 */
package unzip.shartine.mobile.feature.about

import android.os.Bundle
import androidx.activity.ComponentActivity
import core.ComposeHost

class OpenSourceLicensesActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComposeHost.setScreenContent(this) {
            LicensesScreen(onBack = { this.finish() })
        }
    }
}
