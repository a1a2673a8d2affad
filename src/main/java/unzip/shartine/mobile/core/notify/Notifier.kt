/*
 * Builds the notifications of the background archive, pack and slim jobs on one channel: the
 * foreground progress notification (tap asks to cancel, the action cancels at once) and the
 * one-shot result notices.
 */
package unzip.shartine.mobile.core.notify

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import java.util.UUID
import unzip.shartine.mobile.work.ArchiveCancelConfirmActivity
import unzip.shartine.mobile.work.ArchiveCancelReceiver

/**
 * Every notification goes through builder, which makes sure the shared channel exists first.
 * foreground and build both forward to progress, which ties the notification to one work id:
 * tapping it opens the cancel confirmation, and its action broadcasts a cancel. show posts a
 * result notice that can be dismissed, under an id the caller chooses.
 */
open class Notifier(private val context: Context) {

    private fun builder(title: String, text: String): NotificationCompat.Builder {
        // Channels exist only from Android 8.0 on; creating a channel whose id already exists
        // leaves that channel in place, so calling this on every build is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "后台任务", NotificationManager.IMPORTANCE_LOW),
            )
        }
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(title)
            .setContentText(text)
    }

    /** 前台进度通知：total 为 0 时显示不确定进度；点按弹出取消确认，操作按钮直接取消。 */
    fun foreground(title: String, text: String, done: Int, total: Int, workId: UUID): Notification =
        progress(title, text, done.toLong(), total.toLong(), workId)

    /** 打包前台通知：indeterminateMax 为 0 时进度不确定。 */
    fun build(title: String, text: String, percent: Int, indeterminateMax: Long, operationId: UUID): Notification =
        progress(title, text, percent.toLong(), indeterminateMax, operationId)

    fun progress(title: String, text: String, done: Long, total: Long, workId: UUID): Notification {
        // Newer Android versions require FLAG_IMMUTABLE on pending intents; FLAG_UPDATE_CURRENT
        // lets a later notification refresh the extras of an earlier one.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val confirm = Intent(context, ArchiveCancelConfirmActivity::class.java)
            .putExtra(ArchiveCancelReceiver.EXTRA_WORK_ID, workId.toString())
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val cancel = Intent(context, ArchiveCancelReceiver::class.java)
            .setAction(ArchiveCancelReceiver.ACTION_CANCEL_ARCHIVE)
            .putExtra(ArchiveCancelReceiver.EXTRA_WORK_ID, workId.toString())
        // Totals beyond Int range are scaled to parts per thousand: a total of 5,000,000,000 with
        // done at 2,500,000,000 gives max 1000 and now 500. A total of 0 or less shows
        // indeterminate progress.
        val max = if (total > Int.MAX_VALUE) 1000 else total.toInt()
        val now = if (total > Int.MAX_VALUE) (done * 1000 / total).toInt() else done.toInt()
        // Using workId.hashCode() as the request code keeps the pending intents of different jobs
        // apart; the activity intent and the broadcast intent are of different kinds, so they can
        // share it.
        return builder(title, text)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setProgress(max, now.coerceAtMost(max), total <= 0)
            .setContentIntent(PendingIntent.getActivity(context, workId.hashCode(), confirm, flags))
            .addAction(0, "取消", PendingIntent.getBroadcast(context, workId.hashCode(), cancel, flags))
            .build()
    }

    /** 发一条结果通知。 */
    fun show(id: Int, title: String, detail: String) {
        // Any exception from posting is swallowed, so a failed notice never breaks the job that
        // reports it.
        runCatching {
            NotificationManagerCompat.from(context).notify(id, builder(title, detail).setAutoCancel(true).build())
        }
    }

    companion object {
        const val CHANNEL_ID = "archive_tasks"
    }
}
