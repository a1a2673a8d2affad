/*
 * Runs FileIndex on a real Room database. register gives an id only for a file that exists,
 * registerAll drops missing paths, and list filters rows by the fields of ScanRequest. The later
 * steps register the folder itself, rename it on disk and report that through onMoved, then remove
 * it through onDeleted. Rows below the folder follow each step, while a sibling whose name differs
 * only where the underscore is keeps its row. Each step depends on the rows left by the ones
 * before it.
 */
package unzip.shartine.mobile.core.filescan

import android.content.Context
import android.os.Environment
import common.FileCacheCleaner
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unzip.shartine.mobile.core.database.DatabaseModule
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.core.filescan.index.FileKind
import unzip.shartine.mobile.core.filescan.index.ManagedKind
import unzip.shartine.mobile.core.filescan.index.ScanRequest
import unzip.shartine.mobile.core.filescan.index.byId
import unzip.shartine.mobile.core.filescan.index.byPath
import unzip.shartine.mobile.core.filescan.index.list
import unzip.shartine.mobile.core.filescan.index.onDeleted
import unzip.shartine.mobile.core.filescan.index.onMoved
import unzip.shartine.mobile.core.filescan.index.register
import unzip.shartine.mobile.core.filescan.index.registerAll

/** The file index registers files, finds them by id and path, and follows a move and a delete. */
@RunWith(RobolectricTestRunner::class)
class FileIndexTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val db = DatabaseModule.provideDatabase(context)
    private val index = FileIndex(db.fileRecordDao(), FileCacheCleaner(context))
    /**
     * The underscore in the folder name lets the test check that "_" is matched as a literal
     * character, both in keywords and in folder paths.
     */
    private val root = File(Environment.getExternalStorageDirectory(), "Download/un_zip").apply { mkdirs() }

    @After
    fun close() = db.close()

    @Test
    fun registersFindsAndFollowsMoveAndDelete() = runBlocking {
        val photo = File(root, "a_1.jpg").apply { writeText("jpg") }
        val doc = File(root, "notes.txt").apply { writeText("text") }
        val id = index.register(photo.path, ManagedKind.UNZIP, "7", null)!!
        assertEquals(photo.path, index.byId(id)!!.path)
        // The kind comes from the file itself: a .jpg gives IMAGE.
        assertEquals(FileKind.IMAGE, index.byPath(photo.path)!!.kind)
        // A path with no file behind it gets no id.
        assertNull(index.register(File(root, "missing.jpg").path, null, null, null))
        // The second path names nothing on disk, so only the document is registered and returned.
        assertEquals(listOf(doc.path), index.registerAll(listOf(doc.path, File(root, "gone").path)).map { it.path })
        // Only the photo was registered with UNZIP; the document has no managed kind.
        assertEquals(listOf(photo.path), index.list(ScanRequest(managedKinds = setOf(ManagedKind.UNZIP))).map { it.path })
        // A row matches by its managed kind or by lying under a root with a root kind; "_" in a keyword is literal.
        val underRoot = ScanRequest(managedKinds = setOf(ManagedKind.IMPORT), rootPaths = setOf(root.path), rootManagedKinds = setOf(ManagedKind.UNZIP))
        // IMPORT matches no row, so the photo comes back through the root rule: it lies under root
        // and has kind UNZIP, while notes.txt, also under root, has no kind.
        assertEquals(listOf(photo.path), index.list(underRoot).map { it.path })
        assertEquals(listOf(photo.path), index.list(ScanRequest(keyword = "a_")).map { it.path })
        // If "_" stood for any character, "n_t" would match the "not" in notes.txt; an empty
        // result shows it is literal.
        assertEquals(emptyList<String>(), index.list(ScanRequest(keyword = "n_t")).map { it.path })

        // The folder is moved: the rows under it follow, the look-alike sibling "aXb" is untouched.
        index.register(root.path, null, null, null)
        // unXzip differs from un_zip only in the underscore's place, so a pattern that treated "_"
        // as a wildcard would also move or delete this row.
        val sibling = File(root.parentFile, "unXzip/keep.txt").apply { parentFile!!.mkdirs(); writeText("k") }
        val siblingId = index.register(sibling.path, null, null, null)!!
        val moved = File(root.parentFile, "moved")
        // The disk rename happens before onMoved, and the index is only told afterwards.
        root.renameTo(moved)
        index.onMoved(root.path, moved.path)
        // The row keeps its id and now carries the new folder path.
        assertEquals("${moved.path}/a_1.jpg", index.byId(id)!!.path)
        assertNull(index.byPath(photo.path))
        assertEquals(sibling.path, index.byId(siblingId)!!.path)

        // Deleting the moved folder's path removes the rows below it, the photo and notes.txt, and
        // leaves the sibling.
        index.onDeleted(listOf(moved.path))
        assertNull(index.byId(id))
        assertNull(index.byPath("${moved.path}/notes.txt"))
        assertEquals(sibling.path, index.byId(siblingId)!!.path)
    }
}
