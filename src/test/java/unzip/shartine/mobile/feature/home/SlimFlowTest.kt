package unzip.shartine.mobile.feature.home

import android.app.NotificationManager
import android.content.Context
import android.os.Environment
import androidx.lifecycle.SavedStateHandle
import androidx.work.Configuration
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import common.FileCacheCleaner
import common.Outcome
import common.PendingIds
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shared.ArchiveGate
import unzip.shartine.mobile.core.common.analytics.Analytics
import unzip.shartine.mobile.core.data.internal.TaskRecordRepository
import unzip.shartine.mobile.core.data.model.RecordType
import unzip.shartine.mobile.core.database.DatabaseModule
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.core.filescan.index.register
import unzip.shartine.mobile.core.notify.Notifier
import unzip.shartine.mobile.feature.home.slim.SlimFlowViewModel
import unzip.shartine.mobile.feature.home.slim.loadSlimFlow
import unzip.shartine.mobile.feature.home.slim.onPicked
import unzip.shartine.mobile.feature.home.slim.startSlimJob
import unzip.shartine.mobile.work.SlimWorker
import unzip.shartine.mobile.feature.viewer.waitFor

/** S5: files handed to the slim flow are checked against its kind, and starting it runs SlimWorker to the summary. */
@RunWith(RobolectricTestRunner::class)
class SlimFlowTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val db = DatabaseModule.provideDatabase(context)
    private val index = FileIndex(db.fileRecordDao(), FileCacheCleaner(context))
    private val dir = File(Environment.getExternalStorageDirectory(), "DCIM").apply { mkdirs() }
    private var outcome = Outcome.FreeQuotaGranted
    private val gate = object : ArchiveGate {
        override suspend fun acquire(requestId: String, operation: String) = outcome
        override suspend fun refund(requestId: String, operation: String, reason: String) = true
    }
    private val records = object : TaskRecordRepository {
        override suspend fun add(type: RecordType, displayName: String, paths: List<String>, sizeBytes: Long, itemCount: Int, format: String, note: String) = 0
    }

    init {
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder()
            .setExecutor(SynchronousExecutor())
            .setWorkerFactory(object : WorkerFactory() {
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                    SlimWorker(appContext, workerParameters, Notifier(appContext), records, Analytics(), gate, Dispatchers.IO)
            }).build())
    }

    @After
    fun close() = db.close()

    private fun summary(): String? = shadowOf(context.getSystemService(NotificationManager::class.java))
        .getNotification(31258)?.extras?.getCharSequence("android.text")?.toString()

    @Test
    fun handedOverPdfGoesThroughSlimWorkerToTheSummary() = runBlocking {
        val report = File(dir, "report.pdf").apply { writeText("%PDF-1.4") }
        val notes = File(dir, "notes.txt").apply { writeText("text") }
        index.register(report.path, null, null, null)
        index.register(notes.path, null, null, null)
        PendingIds.slimFlowNames = listOf(report.path, notes.path)

        val vm = SlimFlowViewModel(SavedStateHandle(mapOf("slim_kind" to "PDF")), index)
        vm.loadSlimFlow()
        assertEquals(listOf("report.pdf"), vm.files.value.map { it.name })
        assertEquals(1, vm.skippedCount.value)

        assertTrue(startSlimJob(context, gate, vm.files.value.map { it.path }, Dispatchers.IO))
        waitFor(30_000) { summary() != null }
        assertEquals("已瘦身 0 个 · 保持原样 1 个 · 处理失败 0 个", summary())
        // The job file and its free-use marker are gone once the batch is done.
        assertEquals(emptyList<String>(), File(context.filesDir, "slim_jobs").list()!!.filter { it.endsWith(".txt") || it.endsWith(".quota") })
    }

    @Test
    fun declinedGateQueuesNothing() = runBlocking {
        outcome = Outcome.Declined
        val photo = File(dir, "a.png").apply { writeText("x") }
        assertFalse(startSlimJob(context, gate, listOf(photo.path), Dispatchers.IO))
        assertEquals(null, summary())
        assertFalse(File(context.filesDir, "slim_jobs").exists())
    }

    @Test
    fun savedIdsWinOverPendingNamesAndKeepTheirOrder() = runBlocking {
        val a = index.register(File(dir, "a.jpg").apply { writeText("a") }.path, null, null, null)!!
        val b = index.register(File(dir, "b.jpg").apply { writeText("b") }.path, null, null, null)!!
        PendingIds.slimFlowNames = listOf(File(dir, "a.jpg").path)
        val vm = SlimFlowViewModel(SavedStateHandle(mapOf("slim_kind" to "IMAGE", "slim_flow_ids" to longArrayOf(b, a))), index)
        vm.loadSlimFlow()
        assertEquals(listOf("b.jpg", "a.jpg"), vm.files.value.map { it.name })
        // The pending names were used up even though the saved ids won.
        assertEquals(null, PendingIds.slimFlowNames)
    }

    @Test
    fun pickedFilesKeepThePickOrderAndDropOtherKinds() = runBlocking {
        val a = index.register(File(dir, "a.pdf").apply { writeText("a") }.path, null, null, null)!!
        val b = index.register(File(dir, "b.pdf").apply { writeText("b") }.path, null, null, null)!!
        val c = index.register(File(dir, "c.jpg").apply { writeText("c") }.path, null, null, null)!!
        val vm = SlimFlowViewModel(SavedStateHandle(mapOf("slim_kind" to "PDF")), index)
        vm.onPicked(longArrayOf(b, c, a, 999))
        assertEquals(listOf("b.pdf", "a.pdf"), vm.files.value.map { it.name })
    }
}
