/*
 * Robolectric tests that run SlimWorker through WorkManager's test builder with hand-made
 * collaborators: an archive gate that declines every acquire and records each refund as "operation
 * reason", and a record repository that discards every add. Each test writes a job file, runs
 * doWork once on the calling thread, then reads the text of notification 31258 from the shadow
 * NotificationManager. The first test lists two JPEGs in the job and checks the summary. The
 * second places ".started" and ".quota" files beside an empty job and checks that the run refunds
 * instead. Both expect the job file to be deleted afterwards.
 */
package unzip.shartine.mobile.work

import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import org.robolectric.RuntimeEnvironment
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import common.Outcome
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import shared.ArchiveGate
import unzip.shartine.mobile.core.common.analytics.Analytics
import unzip.shartine.mobile.core.data.internal.TaskRecordRepository
import unzip.shartine.mobile.core.data.model.RecordType
import unzip.shartine.mobile.core.notify.Notifier

/** The slim worker runs a job file and posts its summary; an interrupted run refunds the free use. */
@RunWith(RobolectricTestRunner::class)
class SlimWorkerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val refunds = ArrayList<String>()
    private val gate = object : ArchiveGate {
        // Every acquire is declined, so the test only checks refunds, each stored as "operation
        // reason".
        override suspend fun acquire(requestId: String, operation: String) = Outcome.Declined
        override suspend fun refund(requestId: String, operation: String, reason: String) = refunds.add("$operation $reason")
    }
    private val records = object : TaskRecordRepository {
        override suspend fun add(type: RecordType, displayName: String, paths: List<String>, sizeBytes: Long, itemCount: Int, format: String, note: String) = 0
    }

    private fun run(jobFile: File): ListenableWorker.Result = runBlocking {
        TestListenableWorkerBuilder<SlimWorker>(context, workDataOf(SlimWorker.KEY_JOB_FILE to jobFile.path))
            .setWorkerFactory(object : WorkerFactory() {
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                    SlimWorker(appContext, workerParameters, Notifier(appContext), records, Analytics(), gate, Dispatchers.IO)
            }).build().doWork()
    }

    /**
     * Text extra of the notification posted under that id, or null when none was posted.
     */
    private fun notice(id: Int): String? = shadowOf(context.getSystemService(NotificationManager::class.java))
        .getNotification(id)?.extras?.getCharSequence("android.text")?.toString()

    /**
     * NATIVE graphics makes Robolectric really draw and JPEG-encode the bitmaps, so the files on
     * disk are actual JPEGs the worker can decode.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun slimsTheListedFilesAndPostsTheSummary() {
        val dir = File(Environment.getExternalStorageDirectory(), "slim").apply { mkdirs() }
        // two noisy JPEGs at quality 100, which the slimmer decodes and writes again smaller
        val files = listOf(File(dir, "a.jpg"), File(dir, "b.jpg")).onEach { f ->
            val bmp = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
            // Pixel i gets colour i*7919 with alpha forced to 0xFF, so neighbours differ widely:
            // pixel 1 is 0xFF001EEF, pixel 2 is 0xFF003DDE.
            for (i in 0 until 64 * 64) bmp.setPixel(i % 64, i / 64, (i * 7919) or (0xFF shl 24))
            f.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        }
        val job = File(dir, "job.txt").apply { writeText(files.joinToString("\n") { it.path }) }
        run(job)
        // Reads as 2 slimmed, 0 kept as they were, 0 failed.
        assertEquals("已瘦身 2 个 · 保持原样 0 个 · 处理失败 0 个", notice(31258))
        assertFalse(job.exists())
    }

    @Test
    fun aRestartedRunIsAbandonedAndItsFreeUseRefunded() {
        val job = File(context.filesDir, "job.txt").apply { writeText("") }
        // With both marker files next to the job, the run is expected to refund the free use with
        // reason "cancelled" rather than process the empty list.
        File("${job.path}.started").createNewFile()
        File("${job.path}.quota").createNewFile()
        run(job)
        assertEquals(listOf("slim cancelled"), refunds)
        // Says the run did not succeed and the free use was returned.
        assertEquals("本次未成功，免费次数已退还。", notice(31258))
        assertFalse(job.exists())
    }
}
