/*
 * Starts DocFileActivity through Robolectric on a tall screen so that more rows are laid out,
 * after writing five files into the Documents folder. The checks read the visible text to test tab
 * filtering, viewer launches and deletion. Intents the screen starts are taken from the shadow
 * activity's started-activity queue. Each test calls open() first, and settleCompose runs after
 * every test.
 */
package unzip.shartine.mobile.feature.filemanage

import org.junit.After
import unzip.shartine.mobile.testing.settleCompose
import android.os.Environment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unzip.shartine.mobile.core.filescan.internal.FileCatalogRepositoryImpl
import unzip.shartine.mobile.feature.viewer.pdf.PdfViewerActivity
import unzip.shartine.mobile.feature.viewer.screenText
import unzip.shartine.mobile.feature.viewer.text.TextViewerActivity
import unzip.shartine.mobile.feature.viewer.waitFor
import unzip.shartine.mobile.testing.clickText

/** The document screen, started from its intent through the real App and graph, lists documents by type tab and opens each in its in-app viewer. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class DocFileTest {
    @After
    fun settle() = settleCompose()

    /**
     * Documents under external storage is where these test files are written.
     */
    private val dir = File(Environment.getExternalStorageDirectory(), "Documents").apply { mkdirs() }

    private fun open(): DocFileActivity {
        // Each name is also its content; the set covers one PDF, one Word file, one archive, one
        // text file and one e-book.
        listOf("plan.pdf", "notes.docx", "box.zip", "readme.txt", "book.epub").forEach { File(dir, it).writeText(it) }
        val activity = Robolectric.buildActivity(DocFileActivity::class.java).setup().get()
        // The test waits up to 30 seconds for book.epub to appear, which signals that the first
        // listing has loaded.
        waitFor(30_000) { "book.epub" in screenText(activity) }
        return activity
    }

    @Test
    fun tabsShowOnlyTheirTypesAndOpenTheViewers() {
        val activity = open()
        assertTrue(screenText(activity).containsAll(listOf("plan.pdf", "notes.docx", "box.zip", "readme.txt")))
        clickText(activity, "PDF")
        waitFor { "notes.docx" !in screenText(activity) }
        // Under the PDF tab only plan.pdf remains visible; the other two are expected gone.
        assertEquals(listOf(true, false, false), listOf("plan.pdf", "notes.docx", "box.zip").map { it in screenText(activity) })
        clickText(activity, "plan.pdf")
        // nextStartedActivity removes the intent from the queue, so a later read gets only the
        // intent started after it.
        val pdf = shadowOf(activity).nextStartedActivity
        assertEquals(PdfViewerActivity::class.java.name, pdf.component!!.className)
        // The viewer receives the file's absolute path in the url extra.
        assertEquals(File(dir, "plan.pdf").path, pdf.getStringExtra("url"))

        clickText(activity, "文本")
        waitFor { "readme.txt" in screenText(activity) && "plan.pdf" !in screenText(activity) }
        clickText(activity, "readme.txt")
        assertEquals(TextViewerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun deletingASelectedFileRemovesItFromDiskListAndCatalog() {
        val activity = open()
        // The zip is found by the suffix of its imgPath; after the toggle, idling the main looper
        // lets the selection reach the screen before the delete tap.
        val file = activity.adapter.visibleFiles().first { it.imgPath.endsWith("box.zip") }
        activity.adapter.toggle(file)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        clickText(activity, "删除")
        // The delete tap only raises the confirmation flag; the test then calls deleteSelectedItem
        // itself in place of pressing the dialog's button.
        assertTrue(activity.showDeleteDialog.value)
        activity.deleteSelectedItem(activity.adapter.selectedFiles())
        waitFor { "box.zip" !in screenText(activity) }
        assertFalse(File(dir, "box.zip").exists())
        assertFalse("box.zip" in screenText(activity))
        assertTrue("plan.pdf" in screenText(activity))
        // The cast to FileCatalogRepositoryImpl gives access to cachedFiles, which must no longer
        // hold box.zip in the Archive category.
        val catalog = activity.fileRepository as FileCatalogRepositoryImpl
        assertTrue(catalog.cachedFiles(unzip.shartine.mobile.core.filescan.model.FileCategory.Archive).none { it.name == "box.zip" })
    }
}
