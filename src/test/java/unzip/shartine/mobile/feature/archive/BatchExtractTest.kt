/*
 * Runs real zip archives through appBatchSession, the shared session from the app graph. The
 * archives are extracted by the app's WorkManager worker into 7unzip on external storage, with one
 * folder per archive named after the archive without its extension. For each test, setUp resets
 * WorkManager and wipes the output folder. The test then loads BatchItems into the session, sets
 * per-item options and calls runToEnd. runToEnd expects BatchStarted and polls the main looper
 * until the phase is DONE and the saved batch table is empty. Other tests seed that table to check
 * the restore path from MainActivity, or corrupt one entry to check partial results on the batch
 * screen.
 */
package unzip.shartine.mobile.feature.archive

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import common.Outcome
import java.io.File
import java.time.Duration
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
import org.junit.After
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
import unzip.shartine.mobile.core.database.model.BatchExtractItemEntity
import unzip.shartine.mobile.feature.archive.batch.ArchiveSource
import unzip.shartine.mobile.feature.archive.batch.BatchExtractActivity
import unzip.shartine.mobile.feature.archive.batch.BatchExtractSession
import unzip.shartine.mobile.feature.archive.batch.BatchItem
import unzip.shartine.mobile.feature.archive.batch.BatchPhase
import unzip.shartine.mobile.feature.home.MainActivity
import unzip.shartine.mobile.feature.viewer.screenText
import unzip.shartine.mobile.feature.viewer.waitFor
import unzip.shartine.mobile.testing.appArchiveGate
import unzip.shartine.mobile.testing.appBatchSession
import unzip.shartine.mobile.testing.appDatabase
import unzip.shartine.mobile.testing.clickText
import unzip.shartine.mobile.testing.deviceStorage
import unzip.shartine.mobile.testing.settleCompose
import unzip.shartine.mobile.testing.close
import unzip.shartine.mobile.testing.standInServer

/** Batch extract: the graph's batch engine runs real archives through the archive worker in the app's WorkManager, past the app's gate. */
@RunWith(RobolectricTestRunner::class)
class BatchExtractTest {
    @After
    fun settle() = settleCompose()

    private val context: Context = RuntimeEnvironment.getApplication()
    private val storage = Environment.getExternalStorageDirectory()
    /**
     * Batch output lands under this folder as out/<archive name without extension>.
     */
    private val out = File(storage, "7unzip")
    private val server = standInServer()

    @Before
    fun setUp() {
        // Clears the WorkManager left by an earlier test in this JVM, so the workers come from the
        // app's configuration.
        realWorkManager()
        // Wiped so that the existence checks cannot be satisfied by files from earlier tests.
        out.deleteRecursively()
    }

    @After
    fun stopServer() {
        server.close()
    }

    private fun zip(name: String, entry: String, password: String?): File {
        // Each entry's text is "text of <entry>", so the assertions can rebuild the expected
        // content from the entry name.
        val src = File(storage, "batch_src/$entry").apply { parentFile!!.mkdirs(); writeText("text of $entry") }
        // Deleted first so that zip4j writes a new archive instead of adding to an old one.
        val archive = File(storage, "Download/$name").apply { parentFile!!.mkdirs(); delete() }
        val params = ZipParameters()
        if (password != null) params.apply {
            setEncryptFiles(true); setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES); setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256); setPassword(password)
        }
        ZipFile(archive).addFiles(arrayListOf(src), params)
        return archive
    }

    /**
     * The item carries the file's path as its source, with its name and its current length.
     */
    private fun item(file: File) = BatchItem(ArchiveSource.FileSource(file.path), file.name, file.length())

    /** Starts [session] and waits until it is done and has settled up (its free use, its saved items). */
    private fun runToEnd(session: BatchExtractSession) {
        assertEquals(BatchStarted, runBlocking { session.start() })
        // An empty batch table is the sign that the session has finished settling up after the
        // phase turned DONE.
        idleUntil { session.batch.phase == BatchPhase.DONE && runBlocking { appDatabase.batchExtractDao().getAll() }.isEmpty() }
    }

    @Test
    fun extractsEachArchiveIntoItsOwnFolderWithPerFilePasswordAndDeletesSources() {
        val plain = zip("one.zip", "a.txt", null)
        val locked = zip("locked.zip", "b.txt", "pw")
        val session = appBatchSession
        session.load(listOf(item(plain), item(locked)))
        // Only the second item (locked.zip) gets the password; index 0 is the plain archive.
        session.batch.setItemPassword(1, "pw", "已填写密码")
        // Both sources are expected to be gone after success.
        session.deleteSourceAfter = true
        runToEnd(session)

        assertEquals("text of a.txt", File(out, "one/a.txt").readText())
        assertEquals("text of b.txt", File(out, "locked/b.txt").readText())
        // Each success records its own output folder.
        assertEquals(listOf(ItemSucceeded(File(out, "one").path), ItemSucceeded(File(out, "locked").path)), session.batch.items.map { it.status })
        assertFalse(plain.exists() || locked.exists())
    }

    @Test
    fun aFruitlessFreeRunIsRefundedAndADeclinedGateBlocksTheStart() {
        // The new user's one free use is taken; without the password nothing comes out, the item asks for one and the use is given back.
        val archive = zip("locked.zip", "b.txt", "pw")
        val session = appBatchSession.apply { load(listOf(item(archive))) }
        runToEnd(session)
        val failed = session.batch.items.single()
        assertTrue(failed.status is ItemFailed && failed.needsPassword)
        assertFalse(File(out, "locked").exists())
        assertEquals(Outcome.FreeQuotaGranted, runBlocking { appArchiveGate.acquire("next", "extract") })

        // With that use gone too, the gate declines: the start is blocked and nothing is queued.
        session.load(listOf(item(archive)))
        assertEquals(BatchStartBlocked, runBlocking { session.start() })
        // A blocked start leaves the item pending, and no file appears under the output folder.
        assertEquals(ItemPending, session.batch.items.single().status)
        assertFalse(out.exists() && out.walkTopDown().any { it.isFile })
    }

    @Test
    fun anInterruptedBatchIsRestoredFromTheMainScreenAndFinishes() {
        // The folder for "one" is set up as finished output, and "two" holds a leftover partial
        // file.
        val done = File(out, "one").apply { mkdirs() }
        val partial = File(out, "two").apply { mkdirs(); File(this, "half.txt").writeText("half") }
        val second = zip("two.zip", "c.txt", null)
        runBlocking {
            // Row 0 is saved as SUCCEEDED with its output path and row 1 as RUNNING. The test
            // expects the RUNNING row to come back as ItemInterrupted with its partial folder
            // removed.
            appDatabase.batchExtractDao().replaceAll(listOf(
                BatchExtractItemEntity(0, Uri.fromFile(File(storage, "Download/one.zip")).toString(), "one.zip", "", "", 10, "SUCCEEDED", done.path, null, false, "w1"),
                BatchExtractItemEntity(1, Uri.fromFile(second).toString(), "two.zip", "", "", second.length(), "RUNNING", partial.path, null, false, "w2"),
            ))
        }
        // Prepares device storage before MainActivity is built.
        deviceStorage()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val session = appBatchSession
        // Advances the main looper up to 200 times, 50 ms each, until the main screen has asked to
        // start an activity.
        repeat(200) { if (shadowOf(main).peekNextStartedActivity() == null) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10) } }
        assertEquals(BatchExtractActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertFalse(partial.exists())
        assertEquals(listOf(ItemSucceeded(done.path), ItemInterrupted), session.batch.items.map { it.status })

        // Only the interrupted item still has work to do; the succeeded one keeps its status.
        runToEnd(session)
        assertEquals("text of c.txt", File(out, "two/c.txt").readText())
        assertTrue(session.batch.items.all { it.status is ItemSucceeded })
    }

    @Test
    fun aPartlyBrokenArchiveIsKeptAndItsBrokenFileIsListedInTheResults() {
        val good = File(storage, "batch_src/good.txt").apply { parentFile!!.mkdirs(); writeText("good text") }
        val bad = File(storage, "batch_src/bad.txt").apply { writeText("bad text!") }
        val archive = File(storage, "Download/two.zip").apply { parentFile!!.mkdirs(); delete() }
        // COMP_STORE keeps the file bytes uncompressed, so the text can be found in the archive's
        // raw bytes.
        ZipFile(archive).addFiles(arrayListOf(good, bad), ZipParameters().apply { compressionMethod = Zip4jConstants.COMP_STORE })
        val bytes = archive.readBytes()
        // ISO-8859-1 maps each byte to one char, so the string index equals the byte offset.
        val at = String(bytes, Charsets.ISO_8859_1).indexOf("bad text!")
        // Changes "b" to "B" in bad.txt's stored data, so its contents no longer match the CRC
        // recorded for it.
        archive.writeBytes(bytes.also { it[at] = 'B'.code.toByte() })

        val session = appBatchSession.apply { load(listOf(item(zip("one.zip", "a.txt", null)), item(archive))) }
        runToEnd(session)
        // The archive still counts as a success: good.txt is extracted and bad.txt is not written.
        assertEquals(ItemSucceeded(File(out, "two").path), session.batch.items[1].status)
        assertEquals("good text", File(out, "two/good.txt").readText())
        assertFalse(File(out, "two/bad.txt").exists())

        // The batch screen, opened on the graph's finished session, lists the results.
        val screen = Robolectric.buildActivity(BatchExtractActivity::class.java, Intent(context, BatchExtractActivity::class.java)).setup().get()
        waitFor { "查看结果" in screenText(screen) }
        clickText(screen, "查看结果")
        waitFor { "bad.txt" in screenText(screen) }
        val shown = screenText(screen)
        // "9 B" is the length of "bad text!"; good.txt must not be listed among the results.
        assertTrue(shown.toString(), "bad.txt" in shown && "9 B · 数据损坏" in shown && "good.txt" !in shown)
    }
}
