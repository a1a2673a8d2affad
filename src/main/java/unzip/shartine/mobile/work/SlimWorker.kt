/*
 * Runs one slim batch as a foreground WorkManager job and posts a summary notification at the end.
 * doWork first tries to run in the foreground. It then uses a ".started" marker beside the job
 * file to tell a first run from a restarted one. A restarted run is cleaned up and may be
 * refunded. A first run is handed to SlimProcessor, whose callback records done/total and
 * publishes progress. The done and total fields link that callback to makeForegroundInfo, which
 * reads them to build the notification text.
 */
package unzip.shartine.mobile.work

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Environment
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import java.io.File
import java.io.FileFilter
import kotlinx.coroutines.CoroutineDispatcher
import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import timber.log.Timber
import unzip.shartine.mobile.core.analytics.Analytics
import unzip.shartine.mobile.core.domain.ArchiveGate
import unzip.shartine.mobile.core.domain.RecordRepository
import unzip.shartine.mobile.core.notify.Notifier
import unzip.shartine.mobile.feature.home.SlimProcessor

/**
 * 瘦身的前台 Worker：输入为入队时写入的作业文件路径，进度上报 done/total，完成后推送"瘦身完成"摘要。
 */
@HiltWorker
class SlimWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val notifier: Notifier,
    private val records: RecordRepository,
    private val analytics: Analytics,
    private val gate: ArchiveGate,
    /** IO 调度器，交给瘦身处理器使用。 */
    private val ioDispatcher: CoroutineDispatcher,
) : CoroutineWorker(appContext, params) {

    @Volatile private var done = 0
    @Volatile private var total = 0

    override suspend fun doWork(): Result {
        try {
            setForeground(makeForegroundInfo())
        } catch (ce: kotlinx.coroutines.CancellationException) {
            // 协作式取消须重抛，不能吞掉。
            throw ce
        } catch (e: Exception) {
            // If promotion fails, the work still runs, just without a foreground notification.
            Timber.tag("slim-worker").w(e, "setForeground failed, 继续以非前台方式执行")
        }

        val jobPath = inputData.getString(KEY_JOB_FILE)

        val processor = SlimProcessor(
            context = applicationContext,
            ioDispatcher = ioDispatcher,
            records = records,
            analytics = analytics,
        )
        val jobId = id.toString()
        // .started 标记已存在（createNewFile 返回 false）说明上次运行被中断；无作业文件时按首次运行处理。
        val firstRun = jobPath == null || runCatching { java.io.File("$jobPath.started").createNewFile() }.getOrDefault(true)
        // On a first run, createNewFile creates the marker and returns true. A restart finds the
        // marker, gets false and takes this branch. If the call throws, getOrDefault(true) treats
        // it as a first run.
        if (!firstRun) {
            Timber.w("slim batch restarted after interruption, abandoning")
            JobCleaner.forget(jobId)
            // The .quota marker beside the job file decides whether the refund below is attempted.
            processor.quotaExceeded = jobPath != null && java.io.File("$jobPath.quota").isFile
            // 清理临时输入目录。
            java.io.File(java.io.File(processor.context.filesDir, "slim_jobs"), "input").deleteRecursively()
            // 删除作业文件本身。
            deleteSafely(jobPath)
            // 清理 7zip_slim 目录下的残留文件。
            File(Environment.getExternalStorageDirectory(), "7zip_slim")
                .listFiles(FileFilter { it.isFile })
                ?.forEach { it.delete() }
            // 存在 .quota 标记时退还本次免费次数。
            if (processor.quotaExceeded) {
                refundInterrupted()
            }
            // The restart branch reports success with empty data, so WorkManager does not run it
            // again.
            return Result.success(Data.EMPTY)
        }
        // Each callback stores the counts first, so the foreground info built in updateProgress
        // sees the new values.
        val success = processor.process(jobId, jobPath) { d, t ->
            done = d
            total = t
            updateProgress(d, t)
        }
        // A false result is only logged. The summary step and the success result below still run.
        if (!success) {
            Timber.tag("slim-worker").w("slim job file missing")
        }

        // 摘要标记为静默时不推送完成通知。
        processor.summary?.takeIf { !it.silent }?.let { s ->
            val summary = "已瘦身 ${s.slimmed} 个 · 保持原样 ${s.kept} 个 · 处理失败 ${s.failed} 个"
            notifier.show(31258, "瘦身完成", summary)
        }

        return Result.success(Data.EMPTY)
    }

    override suspend fun getForegroundInfo(): ForegroundInfo = makeForegroundInfo()

    private fun makeForegroundInfo(): ForegroundInfo {
        val d = done
        val t = total
        // For example, d=2 and t=5 give "3/5". When d=5 and t=5, minOf caps the text at "5/5".
        // When t is 0, the text has no count.
        val text = if (t > 0) "正在处理 ${minOf(d + 1, t)}/$t" else "正在处理"
        val notification = notifier.foreground("正在瘦身", text, done = d, total = t, workId = id)
        // From Android Q on, the notification is given the data-sync foreground service type.
        // Older versions use the constructor without a type.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(31256, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(31256, notification)
        }
    }

    private suspend fun refundInterrupted() {
        // 退还出错时按未退还处理，不推送通知。
        val refunded = runCatching { gate.refundConsumption(kind = "slim", workId = "slim", reason = "cancelled") }.getOrDefault(false)
        // The interrupted notification is posted only when refundConsumption returned true.
        if (refunded) {
            notifier.show(31258, "瘦身被中断", INTERRUPTED_REFUNDED)
        }
    }

    companion object {
        const val KEY_JOB_FILE = "slim_job_file"
        const val KEY_PROGRESS_DONE = "slim_progress_done"
        const val KEY_PROGRESS_TOTAL = "slim_progress_total"

        private const val INTERRUPTED_REFUNDED = "本次未成功，免费次数已退还。"

        /**
         * Progress goes out twice: as work data under the two keys above, and as a refreshed
         * foreground notification.
         */
        private fun SlimWorker.updateProgress(done: Int, total: Int) {
            setProgressAsync(workDataOf(KEY_PROGRESS_DONE to done, KEY_PROGRESS_TOTAL to total))
            setForegroundAsync(makeForegroundInfo())
        }
    }
}
