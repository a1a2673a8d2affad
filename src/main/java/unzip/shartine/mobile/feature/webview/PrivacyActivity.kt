/*
 * Shows a Compose PrivacyContent page with a title and link from intent extras, falling back to
 * built-in defaults when the bundle or key is missing.
 */
package unzip.shartine.mobile.feature.webview

import android.os.Bundle
import androidx.activity.ComponentActivity
import o.ComposeHost
import o.PrivacyContent

class PrivacyActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val title = intent.extras?.getString("key_title", "官网") ?: "官网"
        val link = intent.extras?.getString("key_link", "https://www.vendor.example") ?: "https://www.vendor.example"

        ComposeHost.setContent(this) {
            PrivacyContent(title, link, this)
        }
    }

}
