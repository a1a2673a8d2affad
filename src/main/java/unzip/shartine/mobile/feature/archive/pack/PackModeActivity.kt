/*
 * Hosts the pack-mode screen. onCreate reads the path list from the intent, restores mode and
 * archive name, styles the system bars, starts the analysis and sets the Compose content. The
 * analysis runs as a Deferred in lifecycleScope, so the preview state and ContinueAction share one
 * result. packLauncher closes this screen when packing reports success.
 */
package unzip.shartine.mobile.feature.archive.pack

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import o.AnalysisResult
import o.Analytics
import o.AnalyticsLogger
import o.FileActions
import unzip.shartine.mobile.core.designsystem.AppTheme

@AndroidEntryPoint
class PackModeActivity : Hilt_PackModeActivity() {

    @Inject lateinit var analytics: Analytics

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the Activity Result API requires. Any result code other than RESULT_OK leaves the screen
     * open.
     */
    internal val packLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                finish()
            }
        }

    internal var archiveName: String? = null

    internal var filePaths: ArrayList<String> = arrayListOf()

    // 进入页即开始分析，预览页与"继续"共享同一份结果不重算
    internal lateinit var analysisJob: Deferred<AnalysisResult>

    internal val analysisState = androidx.compose.runtime.mutableStateOf<AnalysisResult?>(null)

    // "继续"处理中标记，防止重复触发
    internal val isProcessing = androidx.compose.runtime.mutableStateOf(false)

    internal val packMode = androidx.compose.runtime.mutableStateOf(PackMode.ARCHIVE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inputFilePaths = FileActions.readFilePaths(intent, "pack_file_list")
        // Returning here leaves analysisJob unassigned, and setContent is skipped as well, so
        // ContinueAction is never created to read it.
        if (inputFilePaths.isEmpty()) {
            Toast.makeText(this, "请先选择要打包的文件", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        filePaths = inputFilePaths
        // A saved mode replaces the default ARCHIVE; archiveName stays null on a fresh start.
        savedInstanceState?.getString("state_mode")?.let { packMode.value = PackMode.fromValue(it) }
        archiveName = savedInstanceState?.getString("state_name")

        WindowCompat.setDecorFitsSystemWindows(window, false)

        // 内容延伸到系统栏下，并设置系统栏外观
        val systemBars = WindowCompat.getInsetsController(window, window.decorView)
        systemBars.isAppearanceLightStatusBars = true
        systemBars.isAppearanceLightNavigationBars = true

        // 即时启动分析，结果同时写入预览状态并上报分桶统计
        analysisJob = lifecycleScope.async {
            val result = FileAnalyzer.analyze(filePaths)
            analysisState.value = result
            // Buckets are checked in ascending order, so 7 files fall through to "6-20".
            val fileCountBucket = when {
                result.fileCount <= 1 -> "1"
                result.fileCount <= 5 -> "2-5"
                result.fileCount <= 20 -> "6-20"
                result.fileCount <= 100 -> "21-100"
                else -> "100+"
            }
            // Converts to 1024-based megabytes as a Double: 157286400 bytes gives 150.0, which
            // lands in "100MB-1GB".
            val sizeMB = result.totalBytes / (1024.0 * 1024)
            val sizeBucket = when {
                sizeMB < 10 -> "<10MB"
                sizeMB < 100 -> "10-100MB"
                sizeMB < 1024 -> "100MB-1GB"
                else -> "1GB+"
            }
            (analytics as AnalyticsLogger).log("pack_analysis", mapOf("file_count_bucket" to fileCountBucket, "size_bucket" to sizeBucket))
            // Returning the result means every caller of await gets the same object already stored
            // in analysisState.
            result
        }

        setContent {
            AppTheme {
                PackContent(
                    files = filePaths,
                    packModeState = packMode,
                    analysisState = analysisState,
                    onNameChange = { archiveName = it },
                    onBack = { finish() },
                    onContinue = ContinueAction(this),
                )
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only mode and name are saved; after recreation the paths are read from the intent again
        // and the analysis runs anew.
        outState.putString("state_mode", packMode.value.name)
        outState.putString("state_name", archiveName)
    }
}
