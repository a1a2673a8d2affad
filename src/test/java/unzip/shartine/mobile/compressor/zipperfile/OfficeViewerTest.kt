/*
 * Opens OfficeViewerActivity with a file path and type 1 in its intent, then reads the text of the
 * TextView inside the ScrollView that the activity places first in appFrame. A docx built by hand
 * must show each w:p as one line with its runs joined. A .doc of sixteen zero bytes must show the
 * refusal text instead.
 */
package unzip.shartine.mobile.compressor.zipperfile

import android.content.Intent
import android.os.Environment
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unzip.shartine.mobile.compressor.zipperfile.office.OfficeViewerActivity

/** The office viewer shows a Word file's paragraphs and says when a format can't be read. */
@RunWith(RobolectricTestRunner::class)
class OfficeViewerTest {
    private fun shownText(file: File): String {
        val intent = Intent(RuntimeEnvironment.getApplication(), OfficeViewerActivity::class.java)
            .putExtra("url", file.path).putExtra("type", 1)
        val activity = Robolectric.buildActivity(OfficeViewerActivity::class.java, intent).setup().get()
        // Depends on this layout: appFrame's first child is a ScrollView, and that view's first
        // child is the TextView holding the text.
        val scroll = activity.findViewById<FrameLayout>(R.id.appFrame)!!.getChildAt(0) as ScrollView
        return (scroll.getChildAt(0) as TextView).text.toString()
    }

    @Test
    fun showsDocxParagraphsAndRefusesOldBinaryFormat() {
        val docx = File(Environment.getExternalStorageDirectory(), "Download/会议.docx")
        docx.parentFile!!.mkdirs()
        ZipOutputStream(docx.outputStream()).use {
            it.putNextEntry(ZipEntry("word/document.xml"))
            // Two paragraphs, the second split into two runs, so the expected text checks that
            // runs join with no separator and paragraphs are separated by a newline.
            it.write(("<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>" +
                "<w:p><w:r><w:t>第一段</w:t></w:r></w:p><w:p><w:r><w:t>第二</w:t></w:r><w:r><w:t>段</w:t></w:r></w:p>" +
                "</w:body></w:document>").toByteArray())
        }
        assertEquals("第一段\n第二段", shownText(docx))

        // An old-format .doc whose bytes are not a real document must give the refusal text rather
        // than content.
        val doc = File(docx.parentFile, "old.doc").apply { writeBytes(ByteArray(16)) }
        assertEquals("暂不支持预览该格式，请分享到其他应用打开", shownText(doc))
    }
}
