/*
 * Either opens a source app's import tutorial web page directly or shows the tutorial list. On a
 * fresh start it logs an analytics event and finds the catalog entry whose id equals the
 * tutorial_source extra. If that entry has a link and the network is up, it starts PrivacyActivity
 * and finishes at once. Otherwise it renders the Compose screen with that entry preselected, and
 * the selection is saved and restored across recreation.
 */
package unzip.shartine.mobile.feature.filemanage

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableIntStateOf
import androidx.core.view.WindowCompat
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import o.Analytics
import o.NetworkMonitor
import o.StorageLocator
import o.TutorialCatalog
import o.TutorialEntry
import shared.ScreenNavigator
import unzip.shartine.mobile.core.designsystem.AppTheme
import unzip.shartine.mobile.feature.webview.PrivacyActivity

@AndroidEntryPoint
class ExternalImportActivity : Hilt_ExternalImportActivity() {

    @Inject
    lateinit var navigator: ScreenNavigator

    @Inject
    lateinit var networkMonitor: NetworkMonitor

    @Inject
    lateinit var analytics: Analytics

    // Index of the opened catalog entry, -1 when none
    private val selectedIndex = mutableIntStateOf(-1)

    // Source app handed over by the launching screen
    private val tutorialSource: String? by lazy { intent.getStringExtra("tutorial_source") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true

        // Catalog entry matching the source app, -1 when there is none
        val entryIndex = TutorialCatalog.entries.indexOfFirst { it.id == tutorialSource }
        // A saved value always wins, even -1, so the catalog lookup only seeds the selection on a
        // fresh start; e.g. a source matching the third entry gives 2, and after rotation the
        // saved value comes back instead.
        selectedIndex.intValue = savedInstanceState?.getInt(KEY_OPENED, -1) ?: entryIndex
        val storeName = applicationInfo.loadLabel(packageManager).toString()

        // Only on a fresh start, not when restoring state
        if (savedInstanceState == null) {
            val source = tutorialSource
            if (source != null) {
                // With a source extra the event records the mapped source app and app_files;
                // without one it records list and archive_category.
                trackTutorialOpen(TutorialCatalog.sourceOf(source), "app_files")
            } else trackTutorialOpen("list", "archive_category")

            // 直接打开教程
            val entry = TutorialCatalog.entries.getOrNull(entryIndex)
            // Returning right after finish skips setContent, so no screen is built; a missing
            // entry, no link or no network falls through to the list.
            if (entry != null && openImportTutorial(entry)) {
                finish()
                return
            }
        }
        setContent { AppTheme { ExternalImportScreen(storeName = storeName, selectedIndex = selectedIndex) } }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so a recreated activity restores the same selection instead of recomputing it.
        outState.putInt(KEY_OPENED, selectedIndex.intValue)
    }

    private fun trackTutorialOpen(sourceApp: String, entry: String) {
        analytics.logEvent(
            "import_tutorial_open", mapOf("source_app" to sourceApp, "entry" to entry)
        )
    }

    private fun openImportTutorial(
        entry: TutorialEntry
    ): Boolean {
        // No link returns false, so the caller shows the list screen instead.
        val url = entry.link ?: return false
        if (!StorageLocator.isConnected(networkMonitor.context)) return false
        val title = entry.id + "导入教程"
        // A second check against this activity picks between a long toast and PrivacyActivity with
        // title and link extras; both return true, so the caller finishes.
        if (!StorageLocator.isConnected(this)) {
            Toast.makeText(this, "网络连接不可用，请检查连网是否正常", Toast.LENGTH_LONG).show()
        } else {
            val intent = Intent(this, PrivacyActivity::class.java)
                .putExtra("key_title", title)
                .putExtra("key_link", url)
            this.startActivity(intent)
        }
        return true
    }

    private companion object {
        const val KEY_OPENED = "state_opened"
    }
}
