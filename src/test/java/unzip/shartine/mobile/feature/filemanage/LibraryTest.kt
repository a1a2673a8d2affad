/*
 * Drives a LibraryViewModel over a real database, a FileIndex and FileOperations, with files
 * written under external storage. Setting currentEntry, formatIndex or a search starts loading,
 * and the test polls the view model's state until the result shows. Registering paths in the index
 * with a ManagedKind decides which library section lists them. Operation results go through
 * operationEvents, whose Done effects the test routes to onOperationDone itself.
 */
package unzip.shartine.mobile.feature.filemanage

import android.os.Environment
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import common.FileCacheCleaner
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unzip.shartine.mobile.core.common.analytics.Analytics
import unzip.shartine.mobile.core.database.DatabaseModule
import unzip.shartine.mobile.core.fileops.FileOperations
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.core.filescan.index.ManagedKind
import unzip.shartine.mobile.core.filescan.index.register
import unzip.shartine.mobile.core.filescan.internal.FileCatalogRepositoryImpl
import unzip.shartine.mobile.feature.filemanage.library.LibraryEntry
import unzip.shartine.mobile.feature.filemanage.library.LibraryViewModel
import unzip.shartine.mobile.feature.filemanage.library.createFolder
import unzip.shartine.mobile.feature.filemanage.library.onOperationDone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unzip.shartine.mobile.core.fileops.ui.FileOpsEffect
import unzip.shartine.mobile.core.fileops.ui.NewFolderRequest

/** The library lists a section's files and the root folders with their counts, adds selected files to a folder, and searches. */
@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val db = DatabaseModule.provideDatabase(context)
    private val index = FileIndex(db.fileRecordDao(), FileCacheCleaner(context))
    private val root = Environment.getExternalStorageDirectory()
    /**
     * One view model per test instance, sharing the index the tests register files into.
     */
    private val vm = LibraryViewModel(index, FileOperations(index, FileCatalogRepositoryImpl(context), FileCacheCleaner(context)), Analytics())

    @After
    fun close() = db.close()

    /**
     * Tries up to 2000 times, about 10 ms apart, sending snapshot apply notifications so Compose
     * state writes reach observers and idling the main looper. It returns the last value even on
     * timeout, so the assertion that follows shows what was actually read.
     */
    private fun <T> await(read: () -> T, done: (T) -> Boolean): T {
        repeat(2000) {
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idle()
            if (done(read())) return read()
            Thread.sleep(10)
        }
        return read()
    }

    @Test
    fun listsAddsAndSearches() {
        val doc = File(root, "Import/report.txt").apply { parentFile!!.mkdirs(); writeText("r") }
        File(root, "Box").mkdirs()
        // Registering the file with the IMPORT kind is what puts it under the IMPORTED section.
        runBlocking { index.register(doc.path, ManagedKind.IMPORT, null, null) }
        vm.currentEntry = LibraryEntry.IMPORTED
        assertEquals(listOf("report.txt"), await({ vm.files.value.map { it.name } }) { it.isNotEmpty() })

        vm.editing.value = true
        vm.toggle(vm.files.value.single())
        vm.addSelected(File(root, "Box").path)
        // The success message counts the one file added.
        assertEquals("已添加 1 个文件", await({ vm.addSuccessMessage.value }) { it != null })
        // The original stays in Import, since later checks count one file in each folder and still
        // find doc.path under IMPORTED.
        assertTrue(File(root, "Box/report.txt").exists())

        // refresh runs before switching to LOCAL, so the folder counts include the new copy.
        vm.refresh()
        vm.currentEntry = LibraryEntry.LOCAL
        // itemCounts is keyed by entry id; Box and Import each hold one file, and Old or other
        // folders are not checked.
        val folders = await({ vm.files.value.associate { it.name to vm.itemCounts.value[it.id] } }) { it["Box"] == 1 && it["Import"] == 1 }
        assertEquals(1, folders["Box"])
        assertEquals(1, folders["Import"])

        vm.search("report")
        val groups = await({ vm.searchState.value?.groups.orEmpty().toMap() }) { it.isNotEmpty() }
        assertEquals(listOf(doc.path), groups[LibraryEntry.IMPORTED]?.map { it.path })
        // The LOCAL group holds the copy, compared by its path relative to the storage root.
        assertEquals(listOf("Box/report.txt"), groups[LibraryEntry.LOCAL]?.map { it.path.removePrefix(root.path + "/") })
    }

    @Test
    fun newFolderIsNotedAndResultChipsFilterByKind() {
        File(root, "Old").mkdirs()
        // The tab's Done handling, as the library screen wires it.
        val done = ArrayList<FileOpsEffect.Done>()
        val collecting = CoroutineScope(Dispatchers.Unconfined).launch {
            // Done effects are passed to onOperationDone with foldersBefore, as the library screen
            // does, which is what sets pendingFolderName.
            vm.operationEvents.events.collect { if (it is FileOpsEffect.Done) { done += it; vm.onOperationDone(it, vm.foldersBefore) } }
        }
        // createFolder only opens a NewFolderRequest; the folder is made on confirmNewFolder.
        runBlocking { vm.createFolder() }
        val ask = await({ vm.operationEvents.state.value }) { it is NewFolderRequest } as NewFolderRequest
        vm.operationEvents.confirmNewFolder(ask, "Plans")
        // pendingFolderName holds the full path of the new folder.
        assertEquals(File(root, "Plans").path, await({ vm.pendingFolderName.value }) { it != null })
        assertTrue(File(root, "Plans").isDirectory && done.single().allDone)
        collecting.cancel()

        val unzipped = File(root, "out/a.txt").apply { parentFile!!.mkdirs(); writeText("a") }
        val packed = File(root, "b.zip").apply { writeText("b") }
        // One file is registered as unzip output and one as compress output; the RESULTS section
        // lists both.
        runBlocking { index.register(unzipped.path, ManagedKind.UNZIP, null, null); index.register(packed.path, ManagedKind.COMPRESS, null, null) }
        vm.currentEntry = LibraryEntry.RESULTS
        assertEquals(setOf("a.txt", "b.zip"), await({ vm.files.value.map { it.name }.toSet() }) { it.size == 2 })
        // With formatIndex at 2, only the COMPRESS-registered b.zip is expected to remain.
        vm.formatIndex = 2
        assertEquals(listOf("b.zip"), await({ vm.files.value.map { it.name } }) { it.size == 1 })
    }
}
