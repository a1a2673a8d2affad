/*
 * Asks the user to confirm before cancelling one WorkManager request. The id comes from the intent
 * extra keyed by ArchiveCancelReceiver, and only the positive button cancels it.
 */
package unzip.shartine.mobile.work

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import androidx.work.WorkManager
import java.util.UUID

/**
 * 取消工单前弹出确认框，确认后才真正取消。
 */
class ArchiveCancelConfirmActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is missing or is not valid UUID text, workId is null and the activity
        // finishes at once.
        val workId = intent.getStringExtra(ArchiveCancelReceiver.EXTRA_WORK_ID)
            ?.let { runCatching { UUID.fromString(it) }.getOrNull() }
        if (workId == null) {
            finish()
            return
        }
        // Either button dismisses the dialog, and the dismiss listener then closes the activity.
        AlertDialog.Builder(this)
            .setTitle("取消处理？")
            .setMessage("取消后将停止处理，已生成的临时文件会被清理，原文件不受影响。")
            .setPositiveButton("确认取消") { _, _ ->
                WorkManager.getInstance(applicationContext).cancelWorkById(workId)
            }
            .setNegativeButton("继续处理", null)
            .setOnDismissListener { finish() }
            .show()
    }
}
