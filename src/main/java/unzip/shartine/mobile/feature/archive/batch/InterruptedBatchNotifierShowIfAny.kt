/*
 * Brings the user back to batch extraction when the notifier's session has an interrupted batch to
 * restore.
 */
package unzip.shartine.mobile.feature.archive.batch

import android.content.Intent
import androidx.activity.ComponentActivity
import kotlinx.coroutines.CoroutineScope

/** 恢复被中断的批次；恢复成功时打开 BatchExtractActivity。 */
suspend fun InterruptedBatchHandler.showIfAny(activity: ComponentActivity, scope: CoroutineScope) {
    // A false result starts no activity and leaves the current screen as it is.
    if (!session.restoreInterrupted()) return
    activity.startActivity(
        Intent(activity, BatchExtractActivity::class.java),
    )
}
