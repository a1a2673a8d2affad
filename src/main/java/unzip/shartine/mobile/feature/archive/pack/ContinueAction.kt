/*
 * Handles the continue button: it waits for the analysis that PackModeActivity started, drops
 * unreadable paths, and opens the pack screen through packLauncher with the chosen mode and name.
 */
package unzip.shartine.mobile.feature.archive.pack

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import o.AnalyticsLogger
import o.FileActions
import o.PackRequest

internal class ContinueAction(private val activity: PackModeActivity) : () -> Unit {
    override fun invoke() {
        // isProcessing blocks a second tap while the await is pending; finally clears it even if
        // the await throws or the coroutine is cancelled.
        if (activity.isProcessing.value) return
        activity.isProcessing.value = true
        activity.lifecycleScope.launch {
            val analysis = try {
                activity.analysisJob.await()
            } finally {
                activity.isProcessing.value = false
            }
            if (analysis.fileCount == 0) {
                Toast.makeText(activity, "所选文件都无法打开，请返回重新选择", Toast.LENGTH_SHORT).show()
                return@launch
            }
            (activity.analytics as AnalyticsLogger).log("pack_mode_selected", mapOf("mode" to activity.packMode.value.analyticsValue))
            // 去掉分析时判定为不可读的路径
            val cleanPackFiles = activity.filePaths.filter { it !in analysis.unreadablePaths }
            val request = PackRequest(
                inputPaths = ArrayList(cleanPackFiles),
                mode = activity.packMode.value,
                archiveName = activity.archiveName,
            )
            activity.packLauncher.launch(FileActions.createPackIntent(activity, request))
        }
    }

}
