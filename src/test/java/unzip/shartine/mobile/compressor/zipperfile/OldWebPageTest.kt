/*
 * Robolectric tests open WebViewActivity and ImageActivity with chosen intents, then read the
 * centre title of the navigation bar and the URL the shadowed WebView was last asked to load. The
 * helper page puts the two extras, key_title and key_link, that both screens are shown to read;
 * each test then adds the component with setClass. The web page with no extras falls back to a
 * fixed title and site. The image page also takes a file path under "path" and loads it as a file
 * URI.
 */
package unzip.shartine.mobile.compressor.zipperfile

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.widget.TextView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.common.ImageActivity
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.common.WebViewActivity

/** The old web page and image page show the title they are given and load the link; the image page shows the screenshot viewer's snapshot file. */
@RunWith(RobolectricTestRunner::class)
class OldWebPageTest {
    /**
     * Builds an intent without a component, so callers add one with setClass; the extra keys must
     * match the ones the screens read.
     */
    private fun page(title: String, link: String) = Intent().putExtra("key_title", title).putExtra("key_link", link)

    @Test
    fun webPageShowsTitleAndLoadsLinkOrTheSiteWithoutExtras() {
        val app = RuntimeEnvironment.getApplication()
        // setup() runs create, start and resume, so the screen has read its extras and called
        // loadUrl before the assertions below.
        val shown = Robolectric.buildActivity(WebViewActivity::class.java,
            page("隐私政策", "http://127.0.0.1/privacy.html").setClass(app, WebViewActivity::class.java)).setup().get()
        assertEquals("隐私政策", shown.findViewById<TextView>(R.id.tv_navigation_bar_center).text.toString())
        // lastLoadedUrl only records the argument of the last loadUrl call; Robolectric fetches
        // nothing, so the local address never needs to answer.
        assertEquals("http://127.0.0.1/privacy.html", shadowOf(shown.findViewById<WebView>(R.id.wv_how_to)).lastLoadedUrl)

        // No intent at all: the screen must fill in its default title and site instead of failing
        // on missing extras.
        val plain = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        assertEquals("官网", plain.findViewById<TextView>(R.id.tv_navigation_bar_center).text.toString())
        assertEquals("http://www.vendor.example", shadowOf(plain.findViewById<WebView>(R.id.wv_how_to)).lastLoadedUrl)
    }

    @Test
    fun imagePageShowsTheImageLink() {
        val app = RuntimeEnvironment.getApplication()
        val shown = Robolectric.buildActivity(ImageActivity::class.java,
            page("常见问题", "http://127.0.0.1/faq.png").setClass(app, ImageActivity::class.java)).setup().get()
        assertEquals("常见问题", shown.findViewById<TextView>(R.id.tv_navigation_bar_center).text.toString())
        // The image page shows its link in a WebView with the same id, wv_how_to, as the web page.
        assertEquals("http://127.0.0.1/faq.png", shadowOf(shown.findViewById<WebView>(R.id.wv_how_to)).lastLoadedUrl)
    }

    @Test
    fun imagePageShowsTheSnapshotTheScreenshotViewerHandsIt() {
        // ScreenShotViewerActivity can't open here (Robolectric has no native PdfDocument for its page), so the
        // page gets the intent its snapshot button builds: the saved file under "path" alone.
        val app = RuntimeEnvironment.getApplication()
        // getExternalFilesDir creates the screenshot folder; the test never checks the bytes
        // written, only that a file exists at this path.
        val snapshot = File(app.getExternalFilesDir("screenshot"), "screenshot_1.png").apply { writeBytes(ByteArray(8)) }
        val shown = Robolectric.buildActivity(ImageActivity::class.java,
            Intent(app, ImageActivity::class.java).putExtra("path", snapshot.absolutePath)).setup().get()
        // The expected value is the file URI of the absolute path; no key_title is given, so the
        // title is not checked here.
        assertEquals(Uri.fromFile(snapshot).toString(), shadowOf(shown.findViewById<WebView>(R.id.wv_how_to)).lastLoadedUrl)
    }
}
