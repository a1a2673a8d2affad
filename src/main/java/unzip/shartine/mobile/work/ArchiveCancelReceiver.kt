/*
 * Cancels one WorkManager request, with no confirmation, when a broadcast carries the cancel
 * action and a work id.
 */
package unzip.shartine.mobile.work

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.WorkManager
import java.util.UUID
import timber.log.Timber

/**
 * 接收取消广播：取消该 workId 的工单。
 */
class ArchiveCancelReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts with any other action are ignored.
        if (intent.action != ACTION_CANCEL_ARCHIVE) return
        // UUID.fromString throws on malformed text, and runCatching turns that into null, so a bad
        // or absent id ends onReceive quietly.
        val workId = intent.getStringExtra(EXTRA_WORK_ID)
            ?.let { runCatching { UUID.fromString(it) }.getOrNull() } ?: return
        Timber.tag("archive-cancel")
        // 仅取消 workId 所指的工单，不影响其他工单。
        WorkManager.getInstance(context.applicationContext).cancelWorkById(workId)
    }

    companion object {
        const val ACTION_CANCEL_ARCHIVE = "unzip.shartine.mobile.action.CANCEL_ARCHIVE"
        /**
         * ArchiveCancelConfirmActivity reads the id under this same key.
         */
        const val EXTRA_WORK_ID = "work_id"
    }
}
