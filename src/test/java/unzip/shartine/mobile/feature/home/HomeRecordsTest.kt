/*
 * Exercises HomeViewModel over a per-test FileIndex. Records are registered with a ManagedKind or
 * none, and the view model's state.files is awaited after changes to pendingRecentFilter, keyword,
 * editing, or after refresh. The view model shares that index with its FileOperations and gets a
 * catalog, a PreferenceStore and Dispatchers.IO. Each assertion after a waitFor restates its
 * condition, so a stalled list fails with the actual names.
 */
package unzip.shartine.mobile.feature.home

import android.content.Context
import android.os.Environment
import com.tencent.mmkv.MMKV
import common.FileCacheCleaner
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment
import shared.PreferenceStore
import unzip.shartine.mobile.core.database.DatabaseModule
import unzip.shartine.mobile.core.fileops.FileOperations
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.core.filescan.index.ManagedKind
import unzip.shartine.mobile.core.filescan.index.register
import unzip.shartine.mobile.core.filescan.internal.FileCatalogRepositoryImpl
import unzip.shartine.mobile.feature.home.main.HomeViewModel
import unzip.shartine.mobile.feature.home.main.RecentFilter
import unzip.shartine.mobile.feature.viewer.waitFor

/** The home list shows the app's records under the chosen filter and keyword; edit mode selects and deletes. */
@RunWith(RobolectricTestRunner::class)
class HomeRecordsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val db = DatabaseModule.provideDatabase(context)
    private val index = FileIndex(db.fileRecordDao(), FileCacheCleaner(context))
    private val dir = File(Environment.getExternalStorageDirectory(), "Download").apply { mkdirs() }

    @After
    fun close() = db.close()

    /**
     * Writes the file with its own name as content and registers its path under kind, passing the
     * two trailing arguments as null. The !! fails the test if register returns null.
     */
    private fun record(name: String, kind: ManagedKind?) = runBlocking {
        index.register(File(dir, name).apply { writeText(name) }.path, kind, null, null)!!
    }

    private fun viewModel(): HomeViewModel {
        MMKV.initialize(context)
        val catalog = FileCatalogRepositoryImpl(context)
        // Every call builds a fresh view model, and MMKV is initialised before PreferenceStore is
        // constructed.
        return HomeViewModel(index, catalog, FileOperations(index, catalog, FileCacheCleaner(context)), PreferenceStore(), Dispatchers.IO)
    }

    /**
     * Sorted, so the assertions do not depend on the list's display order.
     */
    private fun HomeViewModel.shown(): List<String> = state.value.files.map { it.name }.sorted()

    @Test
    fun filterAndSearchNarrowTheRecords() {
        record("received.zip", ManagedKind.IMPORT)
        record("packed.7z", ManagedKind.COMPRESS)
        record("small.jpg", ManagedKind.SLIM)
        // holiday.mp4 is registered with no kind, and the first wait expects three rows, so
        // kindless records stay out of the home list.
        record("holiday.mp4", null)
        val vm = viewModel()
        waitFor { vm.state.value.files.size == 3 }
        assertEquals(listOf("packed.7z", "received.zip", "small.jpg"), vm.shown())

        // Setting pendingRecentFilter alone re-filters the list; no other call follows.
        vm.pendingRecentFilter.value = RecentFilter.IMPORT
        waitFor { vm.shown() == listOf("received.zip") }
        assertEquals(listOf("received.zip"), vm.shown())

        vm.pendingRecentFilter.value = RecentFilter.ALL
        // The filter goes back to ALL before the keyword is set, so only "pack" narrows the list,
        // matching packed.7z by name.
        vm.keyword.value = "pack"
        waitFor { vm.shown() == listOf("packed.7z") }
        assertEquals(listOf("packed.7z"), vm.shown())
    }

    @Test
    fun extractedRecordsShowOnlyUnderTheirFilterWithoutAnOutputFolder() {
        // An UNZIP record is hidden under the default filter (the list is empty once loaded) and
        // appears only under RecentFilter.UNZIP.
        record("out.txt", ManagedKind.UNZIP)
        val vm = viewModel()
        waitFor { vm.state.value.loaded }
        assertEquals(emptyList<String>(), vm.shown())
        vm.pendingRecentFilter.value = RecentFilter.UNZIP
        waitFor { vm.shown().isNotEmpty() }
        assertEquals(listOf("out.txt"), vm.shown())
    }

    @Test
    fun selectAllTogglesAndDeleteRemovesTheFilesAndLeavesEditMode() {
        record("one.zip", ManagedKind.IMPORT)
        record("two.zip", ManagedKind.IMPORT)
        val vm = viewModel()
        waitFor { vm.state.value.files.size == 2 }
        vm.editing.value = true
        // The first toggleAll selects both records; the second clears the selection.
        vm.toggleAll()
        assertEquals(2, vm.selectedIds().size)
        vm.toggleAll()
        assertEquals(emptySet<Long>(), vm.selectedIds())

        vm.toggle(vm.state.value.files.first { it.name == "one.zip" })
        // deleteSelected removes one.zip from disk and from the list and turns edit mode off;
        // two.zip is untouched.
        vm.deleteSelected()
        waitFor { vm.shown() == listOf("two.zip") && !vm.isEditMode() }
        assertEquals(listOf("two.zip"), vm.shown())
        assertFalse(File(dir, "one.zip").exists())
        assertTrue(File(dir, "two.zip").exists())
        assertFalse(vm.isEditMode())
    }

    @Test
    fun refreshDropsRecordsWhoseFilesWereDeletedElsewhere() {
        record("kept.zip", ManagedKind.IMPORT)
        record("gone.zip", ManagedKind.IMPORT)
        val vm = viewModel()
        waitFor { vm.state.value.files.size == 2 }
        // The file is deleted outside the view model, so the record only drops after refresh.
        File(dir, "gone.zip").delete()
        // External storage is reported as mounted before refresh, and this wait allows 30 s
        // instead of the default.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        vm.refresh()
        waitFor(30_000) { vm.shown() == listOf("kept.zip") }
        assertEquals(listOf("kept.zip"), vm.shown())
    }
}
