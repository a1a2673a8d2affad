/*
 * Checks PackPickViewModel's pick flow against a per-test FileIndex. Files are written into one
 * folder and registered, and the view model's filter is set to the image format. The test then
 * toggles picks and calls loadSelection, whose list feeds createPackIntent. The second case
 * deletes a picked file before loadSelection and checks the result, the message, the selection map
 * and the index record.
 */
package unzip.shartine.mobile.feature.filemanage

import android.os.Environment
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import common.FileCacheCleaner
import common.PickArgs
import common.createPackIntent
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unzip.shartine.mobile.core.database.DatabaseModule
import unzip.shartine.mobile.core.fileops.FileOperations
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.core.filescan.index.byPath
import unzip.shartine.mobile.core.filescan.index.registerAll
import unzip.shartine.mobile.core.filescan.internal.FileCatalogRepositoryImpl
import unzip.shartine.mobile.feature.filemanage.appfiles.AppFormat
import unzip.shartine.mobile.feature.filemanage.packpick.PackPickViewModel

/** Files picked by format go to the pack screen in pick order; vanished picks are dropped. */
@RunWith(RobolectricTestRunner::class)
class PackPickTest {
    private val context = RuntimeEnvironment.getApplication()
    private val db = DatabaseModule.provideDatabase(context)
    private val index = FileIndex(db.fileRecordDao(), FileCacheCleaner(context))
    private val ops = FileOperations(index, FileCatalogRepositoryImpl(context), FileCacheCleaner(context))
    private val dir = File(Environment.getExternalStorageDirectory(), "Download/pick").apply { mkdirs() }

    @After
    fun close() = db.close()

    /**
     * Re-checks about every 20 ms and idles the main looper between checks. After 10 s, check()
     * throws an IllegalStateException saying "timed out", so a stalled flow fails instead of
     * hanging.
     */
    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun pickImages(): PackPickViewModel {
        // Each file's content is its own name. c.txt is registered too, so the image filter has
        // something to leave out.
        val paths = listOf("b.jpg", "a.png", "c.txt").map { File(dir, it).apply { writeText(it) }.path }
        runBlocking { index.registerAll(paths) }
        val vm = PackPickViewModel(SavedStateHandle(), index, ops)
        // The format is chosen by writing filterIndex straight into state, as the ordinal of
        // AppFormat.IMAGE.
        vm.state.value = vm.state.value.copy(filterIndex = AppFormat.IMAGE.ordinal)
        awaitUntil { vm.files.value.map { it.name }.sorted() == listOf("a.png", "b.jpg") }
        return vm
    }

    @Test
    fun picksByFormatAndHandsPathsToPackScreen() {
        val vm = pickImages()
        // b.jpg is toggled before a.png. The intent listing b then a shows that pick order is
        // kept, not name order.
        vm.toggle(vm.files.value.first { it.name == "b.jpg" })
        vm.toggle(vm.files.value.first { it.name == "a.png" })
        // Here loadSelection must be non-null; in the other test it returns null once a pick has
        // vanished.
        val entries = runBlocking { vm.loadSelection() }!!
        val intent = createPackIntent(context, PickArgs(ArrayList(entries), null, null))
        assertEquals("unzip.shartine.mobile.feature.archive.pack.PackModeActivity", intent.component!!.className)
        // The pack screen gets the paths through the pack_file_list string-list extra.
        assertEquals(listOf(File(dir, "b.jpg").path, File(dir, "a.png").path), intent.getStringArrayListExtra("pack_file_list"))
    }

    @Test
    fun vanishedPicksAreDroppedFromSelectionAndIndex() {
        val vm = pickImages()
        val gone = vm.files.value.first { it.name == "a.png" }
        vm.toggle(gone)
        // The file is deleted after it was toggled, so the pick only turns stale when
        // loadSelection checks it.
        File(gone.path).delete()
        assertNull(runBlocking { vm.loadSelection() })
        assertEquals("1 个文件已不存在，已取消选择", vm.message.value)
        // chosen is a map keyed by Long, and it is empty once the vanished pick is cleared.
        assertEquals(emptyMap<Long, Any>(), vm.chosen.value)
        // The vanished file's index record is removed too, so byPath finds nothing.
        assertNull(runBlocking { index.byPath(gone.path) })
    }
}
