/*
 * Runs pack and extract workers through WorkScheduler on the app's own WorkManager and graph,
 * using three small source files written under storage/jobs. Results are checked by listing
 * archives with ArchiveLister, by comparing extracted bytes with the sources, and by reading task
 * records and unzip history from the app database. Each test starts from realWorkManager and a
 * wiped jobs directory. finished() blocks in idleUntil until the work reaches a finished state.
 * Exit codes are read with -9 as the default, so a missing key fails differently from any real
 * code.
 */
package unzip.shartine.mobile.work

import android.content.Context
import android.os.Environment
import androidx.work.WorkInfo
import androidx.work.WorkManager
import common.PackSpec
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.lingala.zip4j.core.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.util.Zip4jConstants
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unzip.shartine.mobile.core.archive.listing.ArchiveLister
import unzip.shartine.mobile.core.archive.listing.ListOk
import unzip.shartine.mobile.core.archive.listing.shellQuote
import unzip.shartine.mobile.feature.archive.pack.PackMode
import unzip.shartine.mobile.feature.archive.idleUntil
import unzip.shartine.mobile.feature.archive.realWorkManager
import unzip.shartine.mobile.testing.appDatabase

/** Pack and extract: the workers as the app's own WorkManager and graph run them, on files the test writes. */
@RunWith(RobolectricTestRunner::class)
class ArchiveJobsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Wiped in setUp, so outputs from earlier tests never mix in.
     */
    private val root = File(Environment.getExternalStorageDirectory(), "jobs")
    private val scheduler = WorkScheduler(context)
    private val lister = ArchiveLister(Dispatchers.IO)

    @Before
    fun setUp() {
        realWorkManager()
        root.deleteRecursively()
    }

    /**
     * Takes the first emission of the visible ARCHIVE records and formats each one as "type
     * displayName itemCount format".
     */
    private fun records() = runBlocking { appDatabase.taskRecordDao().observeVisible("ARCHIVE").first() }
        .map { "${it.type} ${it.displayName} ${it.itemCount} ${it.format}" }

    private fun finished(id: UUID): WorkInfo {
        // A lambda so that each call queries fresh WorkInfo; idleUntil polls it until the work is
        // finished.
        val info = { WorkManager.getInstance(context).getWorkInfoById(id).get()!! }
        idleUntil { info().state.isFinished }
        return info()
    }

    /**
     * Rewrites the same three files on each call, so a later call yields identical content to
     * compare against.
     */
    private fun sources(): List<File> = listOf("a.txt" to "alpha", "b.txt" to "bravo bravo", "c.bin" to "charlie").map { (name, text) ->
        File(root, "src/$name").apply { parentFile!!.mkdirs(); writeText(text) }
    }

    private fun pack(format: String, password: String?, splitMb: Int? = null): WorkInfo {
        // Passes a fresh random UUID string first, output base name "docs" under root/out,
        // password != null as the flag, and splitMb as given.
        val spec = PackSpec(UUID.randomUUID().toString(), PackMode.ARCHIVE, sources().map { it.path }, "docs", format, File(root, "out").path,
            null, password != null, splitMb, 3, 0, 0, 0, null, null)
        // The password is handed over as a CharArray, and the returned work id is awaited.
        return finished(scheduler.enqueuePack(spec, password?.toCharArray()))
    }

    private fun extract(archive: File, password: String?, dest: File): WorkInfo {
        // 7z takes the password glued to -p. Quoting keeps a space intact, as in "s3cret pw".
        val pw = password?.let { " -p" + shellQuote(it) }.orEmpty()
        // -y answers every prompt with yes, and -o takes the destination glued to the switch.
        val cmd = "7z x -y$pw ${shellQuote(archive.path)} -o${shellQuote(dest.path)}"
        // enqueueArchive returns a pair whose first element is the work request; hasSecret is true
        // only when a password is given.
        return finished(scheduler.enqueueArchive(cmd, archive.path, dest.path, "解压", hasSecret = password != null).first.id)
    }

    /**
     * Uses root/tmp as scratch space; the cast throws unless listing succeeded, and only file
     * paths are kept, sorted.
     */
    private fun listed(archive: File, password: String?) = runBlocking {
        (lister.list(File(root, "tmp"), archive, password) {} as ListOk).entries.filterNot { it.isDirectory }.map { it.path }.sorted()
    }

    @Test
    fun packsThreeFilesIntoAZipWithAPasswordAndExtractsThemBackEqual() {
        val info = pack("zip", "s3cret pw")
        // A plain zip pack yields exactly one output path.
        val archive = File(info.outputData.getStringArray("pack_result_outputs")!!.single())
        assertEquals("docs.zip", archive.name)
        assertEquals(listOf("a.txt", "b.txt", "c.bin"), listed(archive, "s3cret pw"))
        // Packing writes one visible record: name docs.zip, 3 items, format ZIP.
        assertEquals(listOf("ARCHIVE docs.zip 3 ZIP"), records())

        val dest = File(root, "unzipped")
        assertEquals(0, extract(archive, "s3cret pw", dest).outputData.getInt(ArchiveWorker.KEY_EXIT_CODE, -9))
        sources().forEach { assertArrayEquals(it.readBytes(), File(dest, it.name).readBytes()) }
        // A successful extract adds this archive's path to the unzip history.
        assertEquals(listOf(archive.path), runBlocking { appDatabase.unzipHistoryDao().getAll() }.map { it.archivePath })
    }

    @Test
    fun packsSplit7zAndTarGzThatListBackAndExtract() {
        // The sources total a few bytes, so a 1 MB split yields only the first volume,
        // docs.7z.001.
        val volumes = pack("7z", null, splitMb = 1).outputData.getStringArray("pack_result_outputs")!!.map(::File)
        assertEquals(listOf("docs.7z.001"), volumes.map { it.name })
        // Listing works when given the first volume of the split set.
        assertEquals(listOf("a.txt", "b.txt", "c.bin"), listed(volumes[0], null))

        val tgz = File(pack("tar.gz", null).outputData.getStringArray("pack_result_outputs")!!.single())
        assertEquals("docs.tar.gz", tgz.name)
        val dest = File(root, "untarred")
        assertEquals(0, extract(tgz, null, dest).outputData.getInt(ArchiveWorker.KEY_EXIT_CODE, -9))
        sources().forEach { assertEquals(it.readText(), File(dest, it.name).readText()) }
    }

    @Test
    fun aWrongPasswordEndsWithExitCode2AndLeavesNoFiles() {
        val archive = File(root, "locked.zip")
        val params = ZipParameters().apply {
            // The archive is encrypted with zip4j AES-256 under the password "right".
            setEncryptFiles(true); setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES); setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256); setPassword("right")
        }
        ZipFile(archive).addFiles(ArrayList(sources()), params)
        val dest = File(root, "locked")
        val info = extract(archive, "wrong", dest)
        // A wrong password ends the worker with exit code 2, and extraction leaves no files and no
        // history entry.
        assertEquals(2, info.outputData.getInt(ArchiveWorker.KEY_EXIT_CODE, -9))
        assertEquals(0, dest.walkTopDown().count { it.isFile })
        assertEquals(0, runBlocking { appDatabase.unzipHistoryDao().getAll() }.size)
    }
}
