/*
 * Calls ResultSaver.saveUnsettled directly with the app's file operations and task records and a
 * tree URI for the destination, then checks the files on storage and the visible records. An entry
 * whose key is in the settled set is passed over. A tree outside the primary volume gets nothing
 * copied and no record.
 */
package unzip.shartine.mobile.feature.archive

import android.content.Context
import android.os.Environment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.ArchiveEntry
import o.OutputFolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import shared.FileExporter
import unzip.shartine.mobile.core.common.analytics.Analytics
import unzip.shartine.mobile.feature.archive.output.ResultSaver
import unzip.shartine.mobile.feature.archive.output.saveUnsettled
import unzip.shartine.mobile.testing.appDatabase
import unzip.shartine.mobile.testing.appFileOperations
import unzip.shartine.mobile.testing.appTaskRecords

/** An extracted result is saved into the folder picked through the system picker, recorded, and its local copy removed. */
@RunWith(RobolectricTestRunner::class)
class ResultExportTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val storage = Environment.getExternalStorageDirectory()

    /**
     * Each call lays out a.txt and sub/b.txt under the cache, 5 plus 4 bytes of text, so every
     * result is 9 bytes in 2 files.
     */
    private fun extracted(name: String) = File(context.cacheDir, "extracted/$name").apply {
        File(this, "sub").mkdirs()
        File(this, "a.txt").writeText("alpha")
        File(this, "sub/b.txt").writeText("beta")
    }

    private fun save(tree: String, vararg entries: ArchiveEntry, settled: Set<String> = emptySet()) = runBlocking {
        // The saver gets the runBlocking scope, so save returns only once work launched there is
        // done; the trailing callback ignores both arguments.
        ResultSaver(FileExporter(appFileOperations, Analytics()), appTaskRecords, Dispatchers.IO, this, OutputFolder(tree)) { _, _ -> }.saveUnsettled(entries.toList(), HashSet(settled))
    }

    private fun entry(dir: File, key: String) = ArchiveEntry(dir.path, dir.name, "${dir.name}.zip", "external_open", key)

    private fun records() = runBlocking { appDatabase.taskRecordDao().allVisible() }

    @Test
    fun theResultIsCopiedIntoThePickedFolderUnderAFreeNameAndRecorded() {
        // A folder named one already exists in the destination, so the copy of one must take the
        // free name one(1).
        File(storage, "Download/saved/one").mkdirs()
        val one = extracted("one")
        val done = extracted("done")
        save("content://com.android.externalstorage.documents/tree/primary%3ADownload%2Fsaved", entry(one, "k1"), entry(done, "k2"), settled = setOf("k2"))

        val copy = File(storage, "Download/saved/one(1)")
        assertEquals("alpha", File(copy, "a.txt").readText())
        assertEquals("beta", File(copy, "sub/b.txt").readText())
        assertFalse(one.exists())
        // k2 is in the settled set, so done is neither copied nor removed.
        assertTrue(done.exists() && !File(storage, "Download/saved/done").exists())
        val record = records().single()
        // sizeBytes 9 is "alpha" plus "beta" and itemCount 2 is the two files; the record points
        // at the copy.
        assertEquals(listOf("EXTRACT", copy.path, 9L, 2), listOf(record.type, record.primaryPath, record.sizeBytes, record.itemCount))
    }

    @Test
    fun aFolderOffThePhoneStorageIsRefusedAndTheLocalCopyKept() {
        val one = extracted("one")
        // This tree names a volume other than primary.
        save("content://com.android.externalstorage.documents/tree/1234-ABCD%3ADCIM", entry(one, "k1"))
        assertTrue(File(one, "sub/b.txt").exists())
        assertTrue(records().isEmpty())
    }
}
