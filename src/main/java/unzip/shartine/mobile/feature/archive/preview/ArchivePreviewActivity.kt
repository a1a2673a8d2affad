/*
 * Previews an archive whose path arrives in the launching intent, and hosts the Compose preview
 * screen with callbacks to extract, fall back to direct extraction, or open the file in another
 * app. A valid path is held in HeldFileRegistry from creation until destruction. Extraction runs
 * as an activity-for-result launch. When it returns, the navigator uses closeWhenUnzipReturns to
 * choose between refreshing the view model and closing this screen.
 */
package unzip.shartine.mobile.feature.archive.preview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.os.StatFs
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.Locale
import javax.inject.Inject
import o.ArchiveSearchQueries
import o.PathFilter
import o.UiMessage
import o.UnzipRequest
import o.createUnzipIntent
import unzip.shartine.mobile.feature.archive.HeldFileRegistry
import unzip.shartine.mobile.feature.archive.batch.StorageLocator
import unzip.shartine.mobile.navigator.ArchiveNavigator
import unzip.shartine.mobile.navigator.archivePreviewResultAction

@AndroidEntryPoint
class ArchivePreviewActivity : Hilt_ArchivePreviewActivity() {

    @Inject lateinit var navigator: ArchiveNavigator

    private val viewModel: ArchivePreviewViewModel by viewModels()

    private var archivePath: String? = null
    /**
     * Saved across recreation. It becomes true only through fallbackToDirectExtract.
     */
    private var closeWhenUnzipReturns = false

    private val extractLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
            when (navigator.archivePreviewResultAction(closeWhenUnzipReturns)) {
                ArchivePreviewResultAction.RefreshLibrary -> viewModel.refreshAfterPreviewResult()
                ArchivePreviewResultAction.CloseSelf -> finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        closeWhenUnzipReturns = savedInstanceState?.getBoolean(STATE_CLOSE_WHEN_UNZIP_RETURNS) ?: false
        val path = intent.getStringExtra("preview_archive")
        // The path is rejected if it is null or empty, blocked, or not an existing regular file.
        // In that case the activity finishes before any content is set or any file is held, so
        // archivePath stays null.
        if (path.isNullOrEmpty() || PathFilter.isBlocked(path) || !File(path).isFile) {
            Toast.makeText(this, "压缩包已不存在，请重新选择", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        archivePath = path
        // Paired with the release in onDestroy.
        HeldFileRegistry.hold(path)
        setContent {
            ArchivePreviewRoute(
                viewModel = viewModel,
                onBack = ::finish,
                onOpenWithOtherApp = ::openWithOtherApp,
                onExtract = ::startExtract,
                onFallbackToDirectExtract = ::fallbackToDirectExtract,
            )
        }
    }

    override fun onDestroy() {
        // Releases only when onCreate got far enough to hold the path.
        archivePath?.let(HeldFileRegistry::release)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_CLOSE_WHEN_UNZIP_RETURNS, closeWhenUnzipReturns)
    }

    /**
     * The entry extra defaults to "scan_list" when it is missing.
     */
    private fun buildUnzipIntent(): Intent =
        createUnzipIntent(
            this,
            UnzipRequest(
                listOf(viewModel.archivePath),
                intent.getStringExtra("preview_entry") ?: "scan_list",
                true,
            ),
        )

    private fun startExtract(entry: String) {
        val outputPath = StorageLocator.resolveOutputDir(this, "7unzip")
        // Measure free space on the nearest existing directory; assume unlimited if that fails.
        val availableBytes = runCatching {
            // Walks up parent directories until one exists. For example, if only /a of /a/b/c
            // exists, StatFs reads /a. If none exists, first() throws, and runCatching turns that
            // into Long.MAX_VALUE.
            val existingDir = generateSequence(File(outputPath)) { it.parentFile }.first { it.exists() }
            StatFs(existingDir.absolutePath).availableBytes
        }.getOrDefault(Long.MAX_VALUE)
        // Equal sizes count as enough space.
        if (viewModel.currentState().requiredBytes <= availableBytes) {
            viewModel.analytics.logEvent(
                "archive_extract_cta_click",
                mapOf(
                    "entry" to entry,
                    "in_search" to viewModel.searchQuery.value.isNotBlank().toString(),
                ),
            )
            // A pending extract query takes precedence over the committed search query. It is
            // stored under the archive path before launch so the unzip screen can read it.
            val query = viewModel.extractSearchQuery ?: viewModel.committedSearchQuery.value
            if (query != null) {
                ArchiveSearchQueries.put(viewModel.archivePath, query)
            }
            extractLauncher.launch(buildUnzipIntent())
        } else {
            // When space is short, nothing is launched and only a message is shown.
            viewModel.showMessage(UiMessage("存储空间不足，请清理空间后再解压。原文件不会受到影响", 4, true, false))
        }
    }

    private fun fallbackToDirectExtract() {
        // The flag doubles as a one-shot guard, so repeated fallback calls launch extraction once.
        // The later result is reported with the flag set to true.
        if (!closeWhenUnzipReturns) {
            closeWhenUnzipReturns = true
            extractLauncher.launch(buildUnzipIntent())
        }
    }

    private fun openWithOtherApp() {
        val file = File(viewModel.archivePath)
        val mimeType =
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase(Locale.ROOT)) ?: "*/*"
        try {
            val viewIntent = Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(this, "$packageName.provider", file), mimeType)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(viewIntent, "选择应用"))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "未找到可打开该文件的应用", Toast.LENGTH_SHORT).show()
        } catch (e: IllegalArgumentException) {
            Toast.makeText(this, "未找到可打开该文件的应用", Toast.LENGTH_SHORT).show()
        }
        // The activity finishes whether or not an app was found.
        finish()
    }

    private companion object {
        const val STATE_CLOSE_WHEN_UNZIP_RETURNS = "state_close_when_unzip_returns"
    }

}
