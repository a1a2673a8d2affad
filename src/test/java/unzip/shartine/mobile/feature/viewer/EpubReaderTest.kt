/*
 * Builds a small EPUB zip in the app's external files directory and checks that
 * FileActions.parseEpub returns the OPF title and the chapters in spine order. It then launches
 * EpubReaderActivity on that same file path and on a non-zip file, and polls the Compose screen
 * for the title or an error prefix. In chaptersListedAndFirstOpened, epub() must run before the
 * activity is built, because the activity reopens book.epub by path. settleCompose after each test
 * drains posted main-looper work so later tests still recompose.
 */
package unzip.shartine.mobile.feature.viewer

import org.junit.After
import unzip.shartine.mobile.testing.settleCompose
import android.content.Intent
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unzip.shartine.mobile.feature.viewer.epub.EpubReaderActivity
import unzip.shartine.mobile.feature.viewer.epub.FileActions

/** An EPUB's chapters are listed in spine order with their NCX titles and the first one opens. */
@RunWith(RobolectricTestRunner::class)
class EpubReaderTest {
    @After
    fun settle() = settleCompose()

    private val app = RuntimeEnvironment.getApplication()
    private val dir = app.getExternalFilesDir(null)!!

    /**
     * Each call overwrites book.epub. container.xml points at OEBPS/content.opf, and the manifest
     * hrefs are relative to OEBPS, so chapter hrefs come out as text/c1.xhtml and text/c2.xhtml.
     */
    private fun epub(): File = File(dir, "book.epub").apply {
        ZipOutputStream(outputStream()).use { z ->
            fun put(name: String, text: String) { z.putNextEntry(ZipEntry(name)); z.write(text.toByteArray()); z.closeEntry() }
            put("mimetype", "application/epub+zip")
            put("META-INF/container.xml", """<container xmlns="urn:oasis:names:tc:opendocument:xmlns:container"><rootfiles><rootfile full-path="OEBPS/content.opf"/></rootfiles></container>""")
            // The manifest lists c2 before c1 while the spine orders c1 then c2, so the expected
            // chapter order shows that the spine, not the manifest, decides the order.
            put("OEBPS/content.opf", """<package xmlns="http://www.idpf.org/2007/opf" xmlns:dc="http://purl.org/dc/elements/1.1/"><metadata><dc:title>测试书</dc:title></metadata>
                <manifest><item id="ncx" href="toc.ncx" media-type="application/x-dtbncx+xml"/><item id="c2" href="text/c2.xhtml" media-type="application/xhtml+xml"/><item id="c1" href="text/c1.xhtml" media-type="application/xhtml+xml"/></manifest>
                <spine toc="ncx"><itemref idref="c1"/><itemref idref="c2"/></spine></package>""")
            // Only c1 has a navPoint. c2 gets no NCX title, so its expected title below is the
            // generated one for the second spine position.
            put("OEBPS/toc.ncx", """<ncx xmlns="http://www.daisy.org/z3986/2005/ncx/"><navMap><navPoint id="n1"><navLabel><text>开始</text></navLabel><content src="text/c1.xhtml"/></navPoint></navMap></ncx>""")
            put("OEBPS/text/c1.xhtml", "<html><body><p>一</p></body></html>")
            put("OEBPS/text/c2.xhtml", "<html><body><p>二</p></body></html>")
        }
    }

    @Test
    fun chaptersListedAndFirstOpened() {
        val book = FileActions.parseEpub(epub(), app.cacheDir)
        assertEquals("测试书", book.title)
        // The chapter titles are "开始" from the NCX and "第 2 章" for the untitled second chapter,
        // each paired with its href.
        assertEquals(listOf("开始" to "text/c1.xhtml", "第 2 章" to "text/c2.xhtml"), book.chapters.map { it.title to it.href })

        val activity = Robolectric.buildActivity(EpubReaderActivity::class.java,
            Intent(app, EpubReaderActivity::class.java).putExtra("path", File(dir, "book.epub").path)).setup().get()
        // waitFor returns silently on timeout, so the assertion after it is what actually fails
        // the test.
        waitFor { screenText(activity).contains("测试书") }
        assertTrue(screenText(activity).contains("测试书"))
    }

    @Test
    fun brokenFileShowsTheError() {
        // Plain text instead of a zip makes opening the book fail inside the activity.
        val bad = File(dir, "bad.epub").apply { writeText("not a zip") }
        val activity = Robolectric.buildActivity(EpubReaderActivity::class.java,
            Intent(app, EpubReaderActivity::class.java).putExtra("path", bad.path)).setup().get()
        // The match is by prefix, so any text after "无法打开该电子书" still passes.
        waitFor { screenText(activity).any { it.startsWith("无法打开该电子书") } }
        assertTrue(screenText(activity).any { it.startsWith("无法打开该电子书") })
    }
}
