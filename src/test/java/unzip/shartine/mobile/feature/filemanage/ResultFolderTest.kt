/*
 * Calls ResultFolderViewModel.reload directly inside runBlocking over a folder under
 * Download/un_zip/out, then reads entries, loaded and showEmpty. It checks the order of the rows
 * and the visible child counts. It also checks what reload does when pointed at a folder that
 * cannot be read.
 */
package unzip.shartine.mobile.feature.filemanage

import android.os.Environment
import androidx.lifecycle.SavedStateHandle
import common.FolderEntry
import common.ResultEntry
import common.FileCacheCleaner
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unzip.shartine.mobile.core.database.DatabaseModule
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.feature.filemanage.result.ResultFolderViewModel
import unzip.shartine.mobile.feature.filemanage.result.reload

/** An extract-result folder lists its folders (with visible child counts) before its files, hidden names left out. */
@RunWith(RobolectricTestRunner::class)
class ResultFolderTest {
    private val context = RuntimeEnvironment.getApplication()
    private val db = DatabaseModule.provideDatabase(context)
    private val index = FileIndex(db.fileRecordDao(), FileCacheCleaner(context))
    private val root = File(Environment.getExternalStorageDirectory(), "Download/un_zip/out").apply { mkdirs() }

    @After
    fun close() = db.close()

    @Test
    fun listsFoldersFirstAndKeepsListOnUnreadableSubfolder() = runBlocking {
        File(root, "b.txt").writeText("b")
        File(root, ".hidden").writeText("h")
        // pics holds one visible file and one dot-named file, so its FolderEntry count of 1 shows
        // that hidden children are not counted.
        File(root, "pics").mkdirs()
        File(root, "pics/1.jpg").writeText("1")
        File(root, "pics/.nomedia").writeText("")
        val vm = ResultFolderViewModel(SavedStateHandle(mapOf("result_folder_path" to root.path)), index)
        vm.reload(root.path)
        val rows = vm.entries.value
        // A FolderEntry holds path, name and visible child count, and folders come first, so pics
        // is row 0.
        assertEquals(FolderEntry(File(root, "pics").path, "pics", 1), rows[0])
        // The rest are FileEntry rows; .hidden is absent.
        assertEquals(listOf("b.txt"), rows.drop(1).map { (it as ResultEntry.FileEntry).file.name })
        assertTrue(vm.loaded.value)

        // A subfolder that can't be read keeps the list; the start folder that can't be read shows empty.
        vm.currentDir.value = File(root, "gone").path
        vm.reload(vm.currentDir.value)
        // The old rows stay and showEmpty stays false, because the failing folder is not the start
        // folder.
        assertEquals(rows, vm.entries.value)
        assertFalse(vm.showEmpty.value)
    }
}
