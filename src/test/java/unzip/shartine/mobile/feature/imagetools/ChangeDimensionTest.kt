/*
 * Opens ChangeDimensionActivity on a PNG made by writeImage and passed in the resizeInfo extra
 * built by infoOf. The test then works the width and height fields, the keep-ratio checkbox and
 * the resize button. Native graphics mode decodes real bitmaps, so probe can read the saved file's
 * width, height and MIME type back.
 */
package unzip.shartine.mobile.feature.imagetools

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.widget.Button
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unzip.shartine.mobile.R
import unzip.shartine.mobile.feature.imagetools.sizer.ChangeDimensionActivity

/** An image is resized with its ratio kept, saved, and bad sizes are refused. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChangeDimensionTest {
    private fun open(file: File) = Robolectric.buildActivity(ChangeDimensionActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ChangeDimensionActivity::class.java).putExtra("resizeInfo", infoOf(file))).setup().get()

    @Test
    fun resizedImageIsSaved() {
        val a = open(writeImage("big.png", 400, 200))
        assertEquals("400", a.resizeWidthEditText.text.toString())
        // With the ratio box checked, a width of 200 on a 400×200 image gives a height of
        // 200×200/400 = 100.
        a.checkBox.isChecked = true
        a.resizeWidthEditText.setText("200")
        assertEquals("100", a.resizeHeightEditText.text.toString())
        a.resizeBtn.performClick()
        // Advances the main looper by 200 ms before resizedPath is read and the bottom sheet is
        // taken as the latest dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val out = a.resizedPath!!
        val sheet = ShadowDialog.getLatestDialog() as Dialog
        // Save on the bottom sheet writes the 200×100 PNG and finishes the activity.
        sheet.findViewById<Button>(R.id.resize_bottom_save_buttonId)!!.performClick()
        assertEquals(Triple(200, 100, "image/png"), probe(out))
        assertTrue(a.isFinishing)
    }

    @Test
    fun badSizesAreRefused() {
        val a = open(writeImage("small.png", 40, 20))
        // An unchanged 40×20 is refused with no_change, a width of 0 with greater_than_zero, and
        // 12001 with less_than_12k; none of these sets resizedPath.
        a.resizeBtn.performClick()
        assertEquals(a.getString(R.string.no_change), ShadowToast.getTextOfLatestToast())
        a.resizeWidthEditText.setText("0")
        a.resizeBtn.performClick()
        assertEquals(a.getString(R.string.greater_than_zero), ShadowToast.getTextOfLatestToast())
        a.resizeWidthEditText.setText("12001")
        a.resizeBtn.performClick()
        assertEquals(a.getString(R.string.less_than_12k), ShadowToast.getTextOfLatestToast())
        assertNull(a.resizedPath)
    }
}
