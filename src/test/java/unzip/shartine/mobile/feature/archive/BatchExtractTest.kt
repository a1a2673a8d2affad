package unzip.shartine.mobile.feature.archive

import org.junit.After
import unzip.shartine.mobile.testing.settleCompose
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.hilt.work.WorkerAssistedFactory
import androidx.room.Room
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.tencent.mmkv.MMKV
import common.Outcome
import java.io.File
import java.time.Duration
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.lingala.zip4j.core.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.util.Zip4jConstants
import o.BatchStartBlocked
import o.BatchStarted
import o.ItemFailed
import o.ItemInterrupted
import o.ItemPending
import o.ItemSucceeded
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shared.AppWorkerFactory
import shared.ArchiveGate
import unzip.shartine.mobile.core.archive.ArchiveExecutor
import unzip.shartine.mobile.core.archive.listing.ArchiveLister
import unzip.shartine.mobile.core.common.analytics.Analytics
import unzip.shartine.mobile.core.data.internal.ArchiveHistoryRepositoryImpl
import unzip.shartine.mobile.core.database.AppDatabase
import unzip.shartine.mobile.core.database.model.BatchExtractItemEntity
import unzip.shartine.mobile.feature.archive.batch.ArchiveSource
import unzip.shartine.mobile.feature.archive.batch.BatchExtractActivity
import unzip.shartine.mobile.feature.archive.batch.BatchExtractSession
import unzip.shartine.mobile.feature.archive.batch.BatchItem
import unzip.shartine.mobile.feature.archive.batch.BatchPhase
import unzip.shartine.mobile.feature.archive.batch.BatchResultsScreen
import unzip.shartine.mobile.feature.archive.batch.InterruptedBatchHandler
import unzip.shartine.mobile.work.ArchiveWorker
import unzip.shartine.mobile.work.WorkScheduler

/** A4 batch extract: the batch engine runs real archives through the archive worker. */
@RunWith(RobolectricTestRunner::class)
class BatchExtractTest {
    @After
    fun settle() = settleCompose()

    private val context: Context = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val storage = Environment.getExternalStorageDirectory()
    private val out = File(storage, "7unzip")

    /** The VIP / free-quota gate answering [outcome]; refunds are noted. */
    private class Gate(val outcome: Outcome) : ArchiveGate {
        val refunds = ArrayList<String>()
        override suspend fun acquire(requestId: String, operation: String) = outcome
        override suspend fun refund(requestId: String, operation: String, reason: String) = refunds.add(reason)
    }

    @Before
    fun setUp() {
        MMKV.initialize(context)
        val lister = ArchiveLister(Dispatchers.IO)
        val factories = mapOf(
            ArchiveWorker::class.java.name to Provider { WorkerAssistedFactory { c, p -> ArchiveWorker(c, p, ArchiveExecutor(Dispatchers.IO), lister, ArchiveHistoryRepositoryImpl(db.unzipHistoryDao()), WorkScheduler(c), Analytics()) } },
        )
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context,
            Configuration.Builder().setExecutor(SynchronousExecutor()).setWorkerFactory(AppWorkerFactory(factories)).build(),
        )
        out.deleteRecursively()
    }

    private fun session(gate: ArchiveGate) = BatchExtractSession(context, db.batchExtractDao(), WorkScheduler(context), gate)

    private fun zip(name: String, entry: String, password: String?): File {
        val src = File(storage, "batch_src/$entry").apply { parentFile!!.mkdirs(); writeText("text of $entry") }
        val archive = File(storage, "Download/$name").apply { parentFile!!.mkdirs(); delete() }
        val params = ZipParameters()
        if (password != null) params.apply {
            setEncryptFiles(true); setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES); setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256); setPassword(password)
        }
        ZipFile(archive).addFiles(arrayListOf(src), params)
        return archive
    }

    private fun item(file: File) = BatchItem(ArchiveSource.FileSource(file.path), file.name, file.length())

    private fun runToEnd(session: BatchExtractSession) {
        assertEquals(BatchStarted, runBlocking { session.start() })
        repeat(400) {
            if (session.batch.phase == BatchPhase.DONE) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        error("batch did not finish")
    }

    @Test
    fun extractsEachArchiveIntoItsOwnFolderWithPerFilePasswordAndDeletesSources() {
        val plain = zip("one.zip", "a.txt", null)
        val locked = zip("locked.zip", "b.txt", "pw")
        val session = session(Gate(Outcome.Granted))
        session.load(listOf(item(plain), item(locked)))
        session.batch.setItemPassword(1, "pw", "已填写密码")
        session.deleteSourceAfter = true
        runToEnd(session)

        assertEquals("text of a.txt", File(out, "one/a.txt").readText())
        assertEquals("text of b.txt", File(out, "locked/b.txt").readText())
        assertEquals(listOf(ItemSucceeded(File(out, "one").path), ItemSucceeded(File(out, "locked").path)), session.batch.items.map { it.status })
        assertFalse(plain.exists() || locked.exists())
        assertEquals(0, runBlocking { db.batchExtractDao().getAll() }.size)
    }

    @Test
    fun declinedGateBlocksTheStartAndAFruitlessFreeRunIsRefunded() {
        val archive = zip("locked.zip", "b.txt", "pw")
        val declined = session(Gate(Outcome.Declined)).apply { load(listOf(item(archive))) }
        assertEquals(BatchStartBlocked, runBlocking { declined.start() })
        assertEquals(ItemPending, declined.batch.items.single().status)
        assertFalse(out.exists() && out.walkTopDown().any { it.isFile })

        // A free use is taken; without the password nothing comes out, the item asks for one and the use is given back.
        val gate = Gate(Outcome.FreeQuotaGranted)
        val free = session(gate).apply { load(listOf(item(archive))) }
        runToEnd(free)
        val failed = free.batch.items.single()
        assertTrue(failed.status is ItemFailed && failed.needsPassword)
        assertFalse(File(out, "locked").exists())
        assertEquals(listOf("batch_fruitless"), gate.refunds)
    }

    @Test
    fun anInterruptedBatchIsRestoredFromTheMainScreenAndFinishes() {
        val done = File(out, "one").apply { mkdirs() }
        val partial = File(out, "two").apply { mkdirs(); File(this, "half.txt").writeText("half") }
        val second = zip("two.zip", "c.txt", null)
        runBlocking {
            db.batchExtractDao().replaceAll(listOf(
                BatchExtractItemEntity(0, Uri.fromFile(File(storage, "Download/one.zip")).toString(), "one.zip", "", "", 10, "SUCCEEDED", done.path, null, false, "w1"),
                BatchExtractItemEntity(1, Uri.fromFile(second).toString(), "two.zip", "", "", second.length(), "RUNNING", partial.path, null, false, "w2"),
            ))
        }
        val session = session(Gate(Outcome.Granted))
        val main = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        InterruptedBatchHandler(session).resumeInterrupted(main)
        repeat(200) { if (shadowOf(main).peekNextStartedActivity() == null) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10) } }
        assertEquals(BatchExtractActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertFalse(partial.exists())
        assertEquals(listOf(ItemSucceeded(done.path), ItemInterrupted), session.batch.items.map { it.status })

        runToEnd(session)
        assertEquals("text of c.txt", File(out, "two/c.txt").readText())
        assertTrue(session.batch.items.all { it.status is ItemSucceeded })
    }

    @Test
    fun aPartlyBrokenArchiveIsKeptAndItsBrokenFileIsListedInTheResults() {
        val good = File(storage, "batch_src/good.txt").apply { parentFile!!.mkdirs(); writeText("good text") }
        val bad = File(storage, "batch_src/bad.txt").apply { writeText("bad text!") }
        val archive = File(storage, "Download/two.zip").apply { parentFile!!.mkdirs(); delete() }
        ZipFile(archive).addFiles(arrayListOf(good, bad), ZipParameters().apply { compressionMethod = Zip4jConstants.COMP_STORE })
        val bytes = archive.readBytes()
        val at = String(bytes, Charsets.ISO_8859_1).indexOf("bad text!")
        archive.writeBytes(bytes.also { it[at] = 'B'.code.toByte() })

        val session = session(Gate(Outcome.Granted)).apply { load(listOf(item(archive))) }
        runToEnd(session)
        assertEquals(ItemSucceeded(File(out, "two").path), session.batch.items.single().status)
        assertEquals("good text", File(out, "two/good.txt").readText())
        assertFalse(File(out, "two/bad.txt").exists())

        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        screen.setContent { BatchResultsScreen(session) {} }
        shadowOf(Looper.getMainLooper()).idle()
        val shown = unzip.shartine.mobile.feature.viewer.screenText(screen)
        assertTrue(shown.toString(), "bad.txt" in shown && "9 B · 数据损坏" in shown && "good.txt" !in shown)
    }
}
