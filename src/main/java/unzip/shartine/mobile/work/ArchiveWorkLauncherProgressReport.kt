/*
 * Forwards a running request's step counts to an optional progress callback.
 */
package unzip.shartine.mobile.work

import androidx.work.WorkInfo
import shared.ProgressCallback

/** 从工单 WorkInfo 读 step 进度回传给 onProgress（仅 RUNNING 且有效）。 */
internal fun reportProgress(onProgress: ProgressCallback?, info: WorkInfo) {
    if (onProgress == null || info.state != WorkInfo.State.RUNNING) return
    // A default of -1 marks a missing key. For example, 0 of 5 is reported, but 3 of 0 or a
    // missing count is not.
    val completed = info.progress.getLong("progress_completed", -1L)
    val total = info.progress.getLong("progress_total", -1L)
    if (completed >= 0 && total > 0) onProgress.onProgress(completed, total)
}
