/*
 * Opens AllInOneCompressActivity and SaveFileActivity on a Documents folder holding three files
 * and works their RecyclerView rows directly. A search narrows the list, the ticked rows fill the
 * pack intent's file list, and delete removes only the ticked file from disk.
 */
package unzip.shartine.mobile.feature.archive

import android.os.Environment
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unzip.shartine.mobile.feature.archive.ashsunzip.AllInOneCompressActivity
import unzip.shartine.mobile.feature.archive.ashsunzip.SaveFileActivity
import unzip.shartine.mobile.feature.archive.pack.PackModeActivity

/** Each started by its own intent, the graph injecting it: the storage screens list a folder; ticked files go on to packing, or are deleted. */
@RunWith(RobolectricTestRunner::class)
class StorageScreensTest {
    /**
     * Property initialisers run for each test instance, so every test starts from the same three
     * files.
     */
    private val dir = File(Environment.getExternalStorageDirectory(), "Documents").apply { mkdirs() }
    private val files = listOf("plan.txt", "photo.jpg", "notes.txt").map { File(dir, it).apply { writeText(it) } }

    private fun rows(list: RecyclerView): List<CheckedTextView> {
        // Without a measure and layout pass the RecyclerView has no child views; a 1000 by 2000
        // layout gives room for all three rows.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) as CheckedTextView }
    }

    private fun tap(list: RecyclerView, name: String) {
        // The first row whose text begins with the name is clicked; no match throws.
        rows(list).first { it.text.startsWith(name) }.performClick()
    }

    @Test
    fun allInOneSearchesTicksAndPacks() {
        val screen = Robolectric.buildActivity(AllInOneCompressActivity::class.java, android.content.Intent().putExtra("path", dir.path)).setup().get()
        idleUntil { screen.adapter.itemCount == 3 }
        // "txt" keeps notes.txt and plan.txt and drops photo.jpg.
        screen.binding.search.setQuery("txt", false)
        assertEquals(listOf("notes.txt", "plan.txt"), screen.adapter.files.map { it.name })
        tap(screen.binding.fragmentStorageList, "notes.txt")
        // The ticked row's check mark shows its checked state, unlike the row not ticked yet.
        val (ticked, unticked) = rows(screen.binding.fragmentStorageList).partition { it.isChecked }
        // Compares the current check-mark drawables of an unticked and a ticked row, so the check
        // fails if ticking leaves the mark unchanged.
        assertNotEquals(unticked.first().checkMarkDrawable.current.constantState, ticked.last().checkMarkDrawable.current.constantState)
        tap(screen.binding.fragmentStorageList, "plan.txt")
        screen.binding.zip.performClick()
        val pack = shadowOf(screen).nextStartedActivity
        assertEquals(PackModeActivity::class.java.name, pack.component!!.className)
        // files[2] is notes.txt and files[0] is plan.txt, which is both the order they were ticked
        // in and the order they are listed in.
        assertEquals(listOf(files[2].path, files[0].path), pack.getStringArrayListExtra("pack_file_list"))
    }

    @Test
    fun saveFileDeletesOnlyTheTickedFile() {
        val screen = Robolectric.buildActivity(SaveFileActivity::class.java, android.content.Intent().putExtra("path", dir.path)).setup().get()
        idleUntil { screen.adapter.itemCount == 3 }
        tap(screen.binding.fragmentStorageList, "photo.jpg")
        screen.binding.delete.performClick()
        // The adapter drops the deleted row once the deletion completes.
        idleUntil { screen.adapter.itemCount == 2 }
        assertEquals(listOf("notes.txt", "plan.txt"), dir.list()!!.sorted())
    }
}
