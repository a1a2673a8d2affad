/*
 * Hosts a category file screen in Compose, wiring CategoryViewModel and an InstallGateway into
 * CategoryRoute through callbacks. The gateway is built in onCreate from saved state, refreshed on
 * every resume and written back in onSaveInstanceState. onResume starts at most one return sync,
 * guarded by the view model's busy flag, its freshness check and isSyncing. Tapped files open
 * as folders, are selected for in-screen audio, are ignored as APKs or go to an external viewer.
 * APKs picked through the import contract are imported, logged with bucketed counts and reported
 * in a toast.
 */
package unzip.shartine.mobile.feature.filemanage.category

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import common.countBucket
import o.ActivityRouter
import o.Analytics
import o.ApkFilter
import o.FileManageNavigator
import o.ImportContract
import o.ImportResult
import unzip.shartine.mobile.core.filescan.index.IndexedFile
import unzip.shartine.mobile.core.fileops.FileOpsPage
import unzip.shartine.mobile.feature.archive.external.FileImporter
import unzip.shartine.mobile.feature.filemanage.local.LocalFolderActivity

@AndroidEntryPoint
public class CategoryActivity : Hilt_CategoryActivity() {
    /**
     * Registered as a field initializer so it exists before the activity starts, which the result
     * API requires. The callback hands the chosen URIs to importApks.
     */
    private val activityResultLauncher = registerForActivityResult(ImportContract()) { uris ->
        importApks(uris)
    }
    @Inject
    lateinit var navigator: FileManageNavigator
    @Inject
    lateinit var fileImporter: FileImporter
    @Inject
    lateinit var analytics: Analytics
    /**
     * Built by hand in onCreate because it needs this activity. onCreate always runs before
     * onResume and onSaveInstanceState, which both use it.
     */
    internal lateinit var installGateway: InstallGateway
    internal val categoryViewModel: CategoryViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws edge to edge, and the status bar is flagged as light so its icons are
        // drawn dark.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
        val router = ActivityRouter(this)
        // State is restored before setContent, so the route sees the restored gateway on its first
        // composition.
        installGateway = InstallGateway(
            activity = this,
            navigator = navigator,
            analytics = analytics,
            page = FileOpsPage.CATEGORY
        ).also { it.restoreState(savedInstanceState) }
        setContent {
            CategoryRoute(
                categoryViewModel = categoryViewModel,
                installGateway = installGateway,
                onBack = ::finish,
                onOpenFile = ::openFile,
                onLocate = navigator::openCategoryFile,
                onImport = { activityResultLauncher.launch(Unit) },
                onBrowseFolder = navigator::openFileManage,
                onOpenMigrationSource = router::openXParticle,
                onAgreePermission = installGateway::agreePermission,
                onCancelPermission = installGateway::cancelPermission
            )
        }
    }
    override fun onResume() {
        super.onResume()
        installGateway.onResume()
        // No sync runs while busy, when already up to date, or once one is requested. For example,
        // a second resume while the first sync is still pending sees isSyncing true and
        // launches nothing.
        val shouldSync = if (categoryViewModel.busy.value || categoryViewModel.isUpToDate() || categoryViewModel.isSyncing) {
            false
        } else {
            categoryViewModel.isSyncing = true
            true
        }
        // The sync runs in the view model's scope, not the activity's lifecycle scope.
        if (shouldSync) categoryViewModel.viewModelScope.launch { categoryViewModel.syncOnReturn() }
    }
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        installGateway.saveState(outState)
    }
    override fun onStop() {
        super.onStop()
        // Clears any audio selection made in openFile whenever the screen is no longer visible.
        categoryViewModel.selectedFile.value = null
    }
    private fun openFile(file: IndexedFile) {
        val context = this
        // Indexed paths can be stale, so a missing file only shows a short toast and stops here.
        if (!java.io.File(file.path).exists()) {
            android.widget.Toast.makeText(context, "文件已不存在", android.widget.Toast.LENGTH_SHORT).show()
            return
        }
        if (file.isDirectory) {
            val intent = Intent(context, LocalFolderActivity::class.java).putExtra("local_folder_path", file.path)
            context.startActivity(intent)
            return
        }
        // Audio is selected for in-screen handling rather than opened; an APK tap does nothing
        // here.
        if (file.kind == unzip.shartine.mobile.core.filescan.index.FileKind.AUDIO) { categoryViewModel.selectedFile.value = file; return }
        if (file.kind == unzip.shartine.mobile.core.filescan.index.FileKind.APK) return
        context.startActivity(navigator.createViewIntent(context, file.path))
    }
    /**
     * Counts pass through countBucket, so only buckets are logged, never exact numbers.
     */
    private fun logApkImport(importedCount: Int, skippedCount: Int, result: String) {
        analytics.logEvent(
            "apk_import",
            mapOf(
                "result" to result,
                "imported_count_bucket" to countBucket(importedCount),
                "skipped_count_bucket" to countBucket(skippedCount)
            )
        )
    }
    private fun importApks(uris: List<Uri>) {
        val appContext = applicationContext
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                val result = fileImporter.importFiles(uris, ApkFilter::accepts)
                // Every result is logged; a failure logs zero for both counts.
                when (result) { is ImportResult.Imported -> logApkImport(result.importedCount, result.skippedCount, "imported"); is ImportResult.NoApk -> logApkImport(0, result.skippedCount, "none_apk"); is ImportResult.Failed -> logApkImport(0, 0, "failed") }
                // The skipped note is added only when skippedCount > 0. For example, 3 imported
                // and 2 skipped gives both parts, while 3 and 0 gives only the first. A failure
                // shows its own message.
                val message = when (result) { is ImportResult.Imported -> buildString { append("已导入 ${result.importedCount} 个 APK，并同步到导入文件"); if (result.skippedCount > 0) append("；${result.skippedCount} 个不是 APK，已略过") }; is ImportResult.NoApk -> "只能导入 APK 文件"; is ImportResult.Failed -> result.message }
                // Uses the application context captured before the launch, not the activity.
                android.widget.Toast.makeText(appContext, message, android.widget.Toast.LENGTH_LONG).show()
            }
        }
    }
}
