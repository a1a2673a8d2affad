/*
 * Drives a CategoryViewModel for the archive category against a real database from DatabaseModule,
 * a FileIndex and FileOperations, using files written under external storage. Each test writes
 * files into one shared folder and builds the view model. It then polls until visibleFiles shows
 * them, because the listing fills in asynchronously. File actions go through vm.fileActions:
 * request sets a request state, and a confirm call does the work. Outcomes arrive either as an
 * error on that request state or as effects on the events flow.
 */
package unzip.shartine.mobile.feature.filemanage

import android.os.Environment
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import common.FileCacheCleaner
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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
import unzip.shartine.mobile.core.database.DatabaseModule
import unzip.shartine.mobile.core.fileops.FileAction
import unzip.shartine.mobile.core.fileops.FileOperations
import unzip.shartine.mobile.core.fileops.ui.DeleteRequest
import unzip.shartine.mobile.core.fileops.ui.FileOpsEffect
import unzip.shartine.mobile.core.fileops.ui.MoveRequest
import unzip.shartine.mobile.core.fileops.ui.RenameRequest
import unzip.shartine.mobile.core.fileops.ui.ShowMessage
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.core.filescan.index.ScanRequest
import unzip.shartine.mobile.core.filescan.index.list
import unzip.shartine.mobile.core.filescan.internal.FileCatalogRepositoryImpl
import unzip.shartine.mobile.feature.filemanage.category.CategoryViewModel
import unzip.shartine.mobile.feature.filemanage.category.ToggleAllReference
import unzip.shartine.mobile.feature.filemanage.category.refresh

/** A category lists only its kind, search narrows, select-all then delete removes files and index rows. */
@RunWith(RobolectricTestRunner::class)
class CategoryTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test, so each test gets its own database handle, which
     * close() releases afterwards.
     */
    private val db = DatabaseModule.provideDatabase(context)
    private val index = FileIndex(db.fileRecordDao(), FileCacheCleaner(context))
    /**
     * The operations share the same FileIndex instance, so rows removed by a delete are missing
     * from the index.list call in the first test.
     */
    private val ops = FileOperations(index, FileCatalogRepositoryImpl(context), FileCacheCleaner(context))
    /**
     * mkdirs runs at construction so every test can write straight into the folder; when the
     * folder already exists it returns false, which is ignored.
     */
    private val dir = File(Environment.getExternalStorageDirectory(), "Download/cat").apply { mkdirs() }

    @After
    fun close() = db.close()

    /**
     * The category_type key picks the category; with ARCHIVE the tests expect .zip, .7z and .rar
     * files listed and .jpg and .txt files left out.
     */
    private fun archives() = CategoryViewModel(SavedStateHandle(mapOf("category_type" to "ARCHIVE")), index, ops)

    /**
     * Polls check, idling the main looper each round so main-thread work and collectors run, and
     * sleeping 20 ms so background work can progress; after 10 seconds it throws
     * IllegalStateException with "timed out".
     */
    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            // A Boolean argument cannot match the parameter's no-argument type, so this resolves
            // to the standard-library check, not the parameter.
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Sorting makes the comparisons independent of the order the view model emits.
     */
    private fun names(vm: CategoryViewModel) = vm.visibleFiles.value.map { it.name }.sorted()

    @Test
    fun listsItsKindSearchesAndDeletesSelection() {
        // Two archives and two other files, each holding its own name as content; only the
        // archives should reach the list.
        for (name in listOf("a.zip", "b.7z", "photo.jpg", "notes.txt")) File(dir, name).writeText(name)
        val vm = archives()
        awaitUntil { names(vm) == listOf("a.zip", "b.7z") }

        // "b" matches b.7z but not a.zip, so the list narrows to one name.
        vm.keyword.value = "b"
        awaitUntil { names(vm) == listOf("b.7z") }
        vm.keyword.value = ""
        awaitUntil { names(vm).size == 2 }

        // Edit mode is switched on before toggle-all, and selectedFiles is polled because the
        // selection updates asynchronously.
        vm.editMode.value = true
        ToggleAllReference(vm)()
        awaitUntil { vm.selectedFiles.value.size == 2 }
        // Requesting a delete only sets a DeleteRequest state; nothing is removed until
        // confirmDelete.
        vm.fileActions.request(vm.selectedFiles.value, FileAction.DELETE)
        awaitUntil { vm.fileActions.state.value is DeleteRequest }
        val effects = mutableListOf<FileOpsEffect>()
        // The collector starts before the confirm, so the Done effect emitted during the delete is
        // caught; Unconfined runs it without a dispatcher hop.
        val collecting = CoroutineScope(Dispatchers.Unconfined).launch { vm.fileActions.events.collect { effects += it } }
        vm.fileActions.confirmDelete((vm.fileActions.state.value as DeleteRequest).files)
        awaitUntil { effects.any { it is FileOpsEffect.Done } }
        collecting.cancel()
        // Exactly one Done effect is expected, reporting that both files were handled.
        assertTrue(effects.filterIsInstance<FileOpsEffect.Done>().single().allDone)
        assertFalse(File(dir, "a.zip").exists() || File(dir, "b.7z").exists())
        awaitUntil { names(vm).isEmpty() }
        // The default ScanRequest is expected to return only the two non-archive files, showing
        // that the archive rows left the index along with the files.
        assertEquals(listOf("notes.txt", "photo.jpg"), runBlocking { index.list(ScanRequest()) }.map { it.name }.sorted())
    }

    @Test
    fun renameClashIsReportedAndFileKept() {
        File(dir, "a.zip").writeText("a")
        File(dir, "b.zip").writeText("b")
        val vm = archives()
        awaitUntil { names(vm) == listOf("a.zip", "b.zip") }
        val a = vm.visibleFiles.value.first { it.name == "a.zip" }
        vm.fileActions.request(listOf(a), FileAction.RENAME)
        awaitUntil { vm.fileActions.state.value is RenameRequest }
        // Renaming a.zip to the name b.zip already uses is the clash case.
        vm.fileActions.confirmRename(vm.fileActions.state.value as RenameRequest, "b.zip")
        // The clash appears as an error on the RenameRequest state, not as an effect, and a.zip
        // keeps its content "a".
        awaitUntil { (vm.fileActions.state.value as? RenameRequest)?.error != null }
        assertEquals("已存在同名文件", (vm.fileActions.state.value as RenameRequest).error)
        assertEquals("a", File(dir, "a.zip").readText())
    }

    @Test
    fun actionRulesRefuseBeforeAnyWork() {
        File(dir, "a.zip").writeText("a")
        File(dir, "b.zip").writeText("b")
        // A subfolder in the archive category must not show up in the list, which stays at the two
        // zips.
        File(dir, "sub").mkdirs()
        val vm = archives()
        awaitUntil { names(vm) == listOf("a.zip", "b.zip") }
        val effects = mutableListOf<FileOpsEffect>()
        // The collector is started before the rename request so the message effect it expects is
        // not missed.
        val collecting = CoroutineScope(Dispatchers.Unconfined).launch { vm.fileActions.events.collect { effects += it } }
        // Rename takes one item only; the tip is shown and no dialog opens.
        vm.fileActions.request(vm.visibleFiles.value, FileAction.RENAME)
        awaitUntil { effects.isNotEmpty() }
        assertEquals(ShowMessage("选中不能超过一个文件"), effects.single())
        assertEquals(null, vm.fileActions.state.value)
        // A move into the folder the files already sit in is refused and nothing moves.
        vm.fileActions.request(vm.visibleFiles.value, FileAction.MOVE)
        // With two files, move still opens a MoveRequest; the refusal comes only at confirm time.
        awaitUntil { vm.fileActions.state.value is MoveRequest }
        val move = vm.fileActions.state.value as MoveRequest
        // Pointing the move at dir, the folder both files already sit in, triggers the refusal.
        vm.fileActions.confirmMove(move.copy(dir = dir.path))
        awaitUntil { (vm.fileActions.state.value as? MoveRequest)?.error != null }
        assertEquals("文件已在该文件夹中", (vm.fileActions.state.value as MoveRequest).error)
        collecting.cancel()
        assertTrue(File(dir, "a.zip").exists() && File(dir, "b.zip").exists())
    }

    @Test
    fun refreshDropsFilesDeletedOutsideTheApp() {
        File(dir, "a.zip").writeText("a")
        File(dir, "b.zip").writeText("b")
        val vm = archives()
        awaitUntil { names(vm) == listOf("a.zip", "b.zip") }
        // The folder changes on disk without the view model knowing: b.zip is deleted and c.rar is
        // added.
        File(dir, "b.zip").delete()
        File(dir, "c.rar").writeText("c")
        // refresh is a suspend call, so runBlocking waits for it; the list then drops b.zip and
        // picks up c.rar.
        runBlocking { vm.refresh() }
        awaitUntil { names(vm) == listOf("a.zip", "c.rar") }
    }
}
