/*
 * Opens the real Room database from DatabaseModule under Robolectric, writes an extraction history
 * row through ArchiveHistoryRepositoryImpl and a task record through TaskRecordRepositoryImpl, and
 * reads both back through the DAOs. The task record repository shares a FileIndex on the same
 * database, so adding an EXTRACT record also registers its output folder in the index with kind
 * UNZIP. Each test instance opens its own database, and @After closes it.
 */
package unzip.shartine.mobile.core.data

import android.content.Context
import android.os.Environment
import common.FileCacheCleaner
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unzip.shartine.mobile.core.data.internal.ArchiveHistoryRepositoryImpl
import unzip.shartine.mobile.core.data.internal.TaskRecordRepositoryImpl
import unzip.shartine.mobile.core.data.model.RecordType
import unzip.shartine.mobile.core.database.DatabaseModule
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.core.filescan.index.ManagedKind
import unzip.shartine.mobile.core.filescan.index.byPath

/** Records: an extraction history row and a task record are written and read back. */
@RunWith(RobolectricTestRunner::class)
class RecordsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val db = DatabaseModule.provideDatabase(context)

    @After
    fun close() = db.close()

    @Test
    fun historyAndTaskRecordsAreKept() = runBlocking {
        // The archive holds the four bytes of "zip!", which is the fileSize the history row must
        // report; the parent folder is made first so writeText can create the file.
        val archive = File(Environment.getExternalStorageDirectory(), "Download/pack.zip").apply { parentFile!!.mkdirs(); writeText("zip!") }
        val out = File(archive.parentFile, "pack").apply { mkdirs() }
        // Given the archive path, the output path and 0, the repository stores the file name,
        // pack.zip, as archiveName.
        ArchiveHistoryRepositoryImpl(db.unzipHistoryDao()).record(archive.path, out.path, 0)
        // single() fails unless exactly one row exists, so the table must start empty for this
        // test.
        val history = db.unzipHistoryDao().getAll().single()
        assertEquals(listOf("pack.zip", out.path, "4"), listOf(history.archiveName, history.destDir, history.fileSize.toString()))

        val index = FileIndex(db.fileRecordDao(), FileCacheCleaner(context))
        val records = TaskRecordRepositoryImpl(db.taskRecordDao(), index, context.getSharedPreferences("records", Context.MODE_PRIVATE))
        assertEquals(1, records.add(RecordType.EXTRACT, "pack", listOf(out.path), 4, 1, "ZIP", ""))
        // observeVisible is filtered by the enum name of the type; first() takes the current list
        // from the Flow.
        val row = db.taskRecordDao().observeVisible(RecordType.EXTRACT.name).first().single()
        assertEquals(listOf("pack", out.path), listOf(row.displayName, row.primaryPath))
        // The output folder, not the archive, is what lands in the index, tagged UNZIP.
        assertEquals(ManagedKind.UNZIP, index.byPath(out.path)!!.managedKind)
    }
}
