/*
 * Writes a minimal OFD zip containing a root OFD.xml, a document with two pages, and a first page
 * holding a red filled path and a text object, optionally wrapped in a PageBlock. It parses the
 * zip with OfdParser and renders page 0 with OfdPageRenderer, then samples pixels of the resulting
 * bitmap. Native graphics mode makes those pixels real draws. The viewer activity is then opened
 * on the file and on a non-zip file, and its pages, loading and errorMessage states are polled.
 */
package unzip.shartine.mobile.feature.viewer

import org.junit.After
import unzip.shartine.mobile.testing.settleCompose
import android.content.Intent
import android.graphics.Color
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import shared.OfdPageRenderer
import shared.OfdParser
import unzip.shartine.mobile.feature.viewer.ofd.OfdViewerActivity

/** An OFD file's pages are read from its XML and drawn (a filled red box and text). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OfdViewerTest {
    @After
    fun settle() = settleCompose()

    private val app = RuntimeEnvironment.getApplication()
    private val dir = app.getExternalFilesDir(null)!!
    /**
     * Namespace declaration spliced into every XML part.
     */
    private val ns = "xmlns:ofd=\"http://www.ofdspec.org/2016\""

    /**
     * block=true nests both page objects inside a PageBlock. Every call overwrites doc.ofd.
     */
    private fun ofd(block: Boolean = false): File = File(dir, "doc.ofd").apply {
        ZipOutputStream(outputStream()).use { z ->
            fun put(name: String, text: String) { z.putNextEntry(ZipEntry(name)); z.write(text.toByteArray()); z.closeEntry() }
            put("OFD.xml", "<ofd:OFD $ns><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>")
            // PhysicalBox 0 0 100 50 makes each page 100 by 50 units. Rendering at width 400
            // therefore scales by 4, which gives the asserted height 50 × 4 = 200.
            put("Doc_0/Document.xml", "<ofd:Document $ns><ofd:CommonData><ofd:PageArea><ofd:PhysicalBox>0 0 100 50</ofd:PhysicalBox></ofd:PageArea></ofd:CommonData>" +
                "<ofd:Pages><ofd:Page ID=\"1\" BaseLoc=\"Pages/Page_0/Content.xml\"/><ofd:Page ID=\"2\" BaseLoc=\"Pages/Page_1/Content.xml\"/></ofd:Pages></ofd:Document>")
            // The text object's Boundary starts at x=50, which is 200 px at scale 4, so neither
            // sampled pixel depends on how text is drawn.
            put("Doc_0/Pages/Page_0/Content.xml", "<ofd:Page $ns><ofd:Content><ofd:Layer>" + (if (block) "<ofd:PageBlock ID=\"5\">" else "") +
                "<ofd:PathObject ID=\"3\" Boundary=\"10 10 20 20\" Fill=\"true\" Stroke=\"false\"><ofd:FillColor Value=\"255 0 0\"/><ofd:AbbreviatedData>M 0 0 L 20 0 L 20 20 L 0 20 C</ofd:AbbreviatedData></ofd:PathObject>" +
                "<ofd:TextObject ID=\"4\" Boundary=\"50 10 40 10\" Size=\"5\"><ofd:TextCode X=\"0\" Y=\"5\" DeltaX=\"g 1 5\">发票</ofd:TextCode></ofd:TextObject>" +
                (if (block) "</ofd:PageBlock>" else "") + "</ofd:Layer></ofd:Content></ofd:Page>")
            // An empty second page exists only so the document has two pages.
            put("Doc_0/Pages/Page_1/Content.xml", "<ofd:Page $ns><ofd:Content><ofd:Layer/></ofd:Content></ofd:Page>")
        }
    }

    @Test
    fun pagesAreRenderedAndShown() {
        val file = ofd()
        // The zip is read inside use and closed afterwards; the renderer is given the File itself.
        val doc = ZipFile(file).use { OfdParser.read(it) }
        assertEquals(2, doc.pages.size)
        val page = OfdPageRenderer(file, doc).render(doc.pages[0], 400)
        // 4 px per mm: the red box covers 40..120 x 40..120.
        assertEquals(200, page.height)
        // (80, 80) falls inside the red box's 40..120 range on both axes.
        assertEquals(Color.RED, page.getPixel(80, 80))
        // x=150 lies right of the box (ending at 120) and left of the text (starting at 200), so
        // the page background shows.
        assertEquals(Color.WHITE, page.getPixel(150, 150))

        val activity = Robolectric.buildActivity(OfdViewerActivity::class.java,
            Intent(app, OfdViewerActivity::class.java).putExtra("path", file.path)).setup().get()
        // pages is filled by background loading, so the test polls until both pages have arrived.
        waitFor { activity.pages.value.size == 2 }
        assertEquals(2, activity.pages.value.size)
        assertTrue(screenText(activity).contains("doc.ofd"))
    }

    @Test
    fun objectsInsideAPageBlockAreDrawn() {
        val file = ofd(block = true)
        val doc = ZipFile(file).use { OfdParser.read(it) }
        // Both objects are counted on the page even though they sit inside the PageBlock.
        assertEquals(2, doc.pages[0].objects.size)
        assertEquals(Color.RED, OfdPageRenderer(file, doc).render(doc.pages[0], 400).getPixel(80, 80))
    }

    @Test
    fun notAnOfdShowsTheError() {
        // "x" is not a zip, so parsing fails.
        val bad = File(dir, "bad.ofd").apply { writeText("x") }
        val activity = Robolectric.buildActivity(OfdViewerActivity::class.java,
            Intent(app, OfdViewerActivity::class.java).putExtra("path", bad.path)).setup().get()
        // The test waits for loading to end before reading the exact error message.
        waitFor { !activity.loading.value }
        assertEquals("文档解析失败，可能不是有效的 OFD 文件", activity.errorMessage.value)
    }
}
