/*
 * Opens TextViewerActivity with a file path under "key_path" and reads the HTML handed to its
 * WebView through Robolectric's shadow. It also calls readTextFile directly to check the GBK
 * fallback and the 2 MB cap, which is 2097152 = 2 × 1024 × 1024.
 */
package unzip.shartine.mobile.feature.viewer

import org.junit.After
import unzip.shartine.mobile.testing.settleCompose
import android.content.Intent
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unzip.shartine.mobile.feature.viewer.text.TextViewerActivity

/** A text file is shown escaped in the WebView; GBK text is decoded; big files are cut at 2 MB. */
@RunWith(RobolectricTestRunner::class)
class TextViewerTest {
    @After
    fun settle() = settleCompose()

    private val dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null)!!

    /**
     * This viewer takes its path under "key_path", not "path" as the other viewers do.
     */
    private fun open(file: File) = Robolectric.buildActivity(TextViewerActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), TextViewerActivity::class.java).putExtra("key_path", file.path)).setup().get()

    @Test
    fun textFileIsShownEscaped() {
        val file = File(dir, "note.txt").apply { writeText("第一行 <b>&\n第二行") }
        val activity = open(file)
        // webView can be null until the activity creates it; the loop waits until
        // loadDataWithBaseURL has been called on it.
        waitFor { activity.webView?.let { shadowOf(it).lastLoadDataWithBaseURL } != null }
        val html = shadowOf(activity.webView).lastLoadDataWithBaseURL.data
        // <, > and & are entity-escaped while the newline is kept as is.
        assertTrue(html.contains("第一行 &lt;b&gt;&amp;\n第二行"))
        assertTrue(screenText(activity).contains("note.txt"))
    }

    @Test
    fun gbkFallbackAndTruncation() {
        // The missing file leaves the activity as a host for readTextFile; its own load fails and
        // sets the error asserted at the end.
        val activity = open(File(dir, "missing.txt"))
        val gbk = File(dir, "gbk.txt").apply { writeBytes("中文内容".toByteArray(charset("GBK"))) }
        // GBK bytes for these characters are not valid UTF-8, yet the text still decodes correctly
        // and is not marked truncated.
        assertEquals("中文内容" to false, activity.readTextFile(gbk))
        // The file is 10 bytes past the cap. Since each 'a' is one byte and one char, the text is
        // cut to exactly 2097152 chars and truncated is true.
        val big = File(dir, "big.txt").apply { writeBytes(ByteArray(2097152 + 10) { 'a'.code.toByte() }) }
        val (text, truncated) = activity.readTextFile(big)
        assertEquals(2097152, text.length)
        assertTrue(truncated)
        waitFor { activity.errorMessage.value != null }
        assertEquals("无法读取该文件", activity.errorMessage.value)
        assertFalse(screenText(activity).isEmpty())
    }
}
