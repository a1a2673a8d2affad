/*
 * Drives LocalFolderViewModel over a real folder tree in Robolectric's external storage. The test
 * writes the files, builds the view model with the start path in its SavedStateHandle, and polls
 * visibleEntries until the listing settles. It then moves through the tree with openFolder, reads
 * breadcrumbs, and calls back, whose Boolean says whether there was a level left to climb.
 */
package unzip.shartine.mobile.feature.filemanage

import android.os.Environment
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.SavedStateHandle
import common.FileCacheCleaner
import java.io.File
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unzip.shartine.mobile.core.database.DatabaseModule
import unzip.shartine.mobile.core.fileops.FileOperations
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.core.filescan.internal.FileCatalogRepositoryImpl
import unzip.shartine.mobile.feature.filemanage.local.LocalFileSource
import unzip.shartine.mobile.feature.filemanage.local.LocalFolderViewModel

/** A folder lists its visible folders and files, opens a subfolder in place and climbs back to where it started. */
@RunWith(RobolectricTestRunner::class)
class LocalFolderTest {
    /**
     * Each test instance gets its own database from DatabaseModule and a FileIndex over it, and
     * the start folder exists before any view model reads it.
     */
    private val context = RuntimeEnvironment.getApplication()
    private val db = DatabaseModule.provideDatabase(context)
    private val index = FileIndex(db.fileRecordDao(), FileCacheCleaner(context))
    private val start = File(Environment.getExternalStorageDirectory(), "Docs").apply { mkdirs() }

    /**
     * Closes this instance's database after each test.
     */
    @After
    fun close() = db.close()

    /**
     * Polls up to 2000 rounds about 10 ms apart. Each round flushes Compose snapshot changes and
     * idles the main looper so the view model's flows can emit, then compares the sorted names. On
     * a match it returns the expected list; on timeout it returns what is shown, so the caller's
     * assertEquals prints the real listing.
     */
    private fun names(vm: LocalFolderViewModel, expected: List<String>): List<String> {
        repeat(2000) {
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idle()
            if (vm.visibleEntries.value.map { it.name }.sorted() == expected) return expected
            Thread.sleep(10)
        }
        return vm.visibleEntries.value.map { it.name }.sorted()
    }

    @Test
    fun browsesIntoSubfolderAndBack() {
        File(start, "a.txt").writeText("a")
        // A dot-named file is written, but the expected lists hold only a.txt and sub, so hidden
        // names are not listed.
        File(start, ".hidden").writeText("h")
        File(start, "sub").mkdirs()
        File(start, "sub/x.pdf").writeText("x")
        val vm = LocalFolderViewModel(SavedStateHandle(mapOf("local_folder_path" to start.path)), LocalFileSource(index, Dispatchers.IO), FileOperations(index, FileCatalogRepositoryImpl(context), FileCacheCleaner(context)))
        assertEquals(listOf("a.txt", "sub"), names(vm, listOf("a.txt", "sub")))
        vm.openFolder(File(start, "sub").path)
        assertEquals(listOf("x.pdf"), names(vm, listOf("x.pdf")))
        // The opened folder's path is the last breadcrumb.
        assertEquals(File(start, "sub").path, vm.breadcrumbs.value.last())
        assertTrue(vm.back())
        assertEquals(listOf("a.txt", "sub"), names(vm, listOf("a.txt", "sub")))
        // Back at the start folder there is no level left, so back returns false.
        assertFalse(vm.back())
    }
}
