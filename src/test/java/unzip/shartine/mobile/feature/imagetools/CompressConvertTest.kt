/*
 * Drives CompressConvertActivity under Robolectric in two modes, chosen by ToolConfig's command
 * and the intent extras: a single PNG converted through the format bottom sheet, and a batch of
 * two JPEGs compressed directly. Both tests write real encoded files with writeImage and pass them
 * as NewImageInfo extras built by infoOf. They then poll with waitFor until the output exists.
 * Results are checked with probe, which decodes only the bounds, so sizes and mime types are
 * compared without loading pixels.
 */
package unzip.shartine.mobile.feature.imagetools

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.widget.Button
import android.widget.ImageView
import java.io.File
import o.ImageToolState
import o.ToolConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unzip.shartine.mobile.R
import unzip.shartine.mobile.feature.imagetools.sizer.CompressConvertActivity
import unzip.shartine.mobile.feature.viewer.waitFor

/** One image converted to the format picked in the sheet; a batch compressed. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CompressConvertTest {
    /**
     * Application context used to build the launching intents.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun singleImageConvertedToPickedFormat() {
        // ToolConfig and ImageToolState are shared static state, so both are set here before the
        // activity is built rather than left to whatever an earlier test stored.
        ToolConfig.getInstance().command = "convert"
        ImageToolState.selectedFormat = ""
        val src = writeImage("pic.png", 60, 40)
        val a = Robolectric.buildActivity(CompressConvertActivity::class.java, Intent(app, CompressConvertActivity::class.java)
            .putExtra("isSingle", true).putExtra("singleInfoComConvert", infoOf(src))).setup().get()
        // Pressing the compress button opens the format sheet as a Dialog, which ShadowDialog
        // reports as the latest one.
        a.compressButton.performClick()
        val sheet = ShadowDialog.getLatestDialog() as Dialog
        // PNG source: the sheet offers JPEG first.
        sheet.findViewById<ImageView>(R.id.convert_bottom_choose_formatImage_1_id)!!.performClick()
        sheet.findViewById<Button>(R.id.compress_bottom_yes_button_id)!!.performClick()
        // sharePath stays empty until an output path is set, so probe only reads it after the
        // wait.
        waitFor { a.sharePath.isNotEmpty() }
        // The 60×40 size is kept; only the encoding changes to JPEG.
        assertEquals(Triple(60, 40, "image/jpeg"), probe(a.sharePath))
        assertTrue(a.afterTv.text.startsWith("转换后:JPEG"))
        assertTrue(ImageToolState.isSaved)
    }

    @Test
    fun batchIsCompressed() {
        ToolConfig.getInstance().command = "compress"
        ToolConfig.getInstance().engineCommand = 30
        val files = listOf(writeImage("a.jpg", 80, 80, Bitmap.CompressFormat.JPEG), writeImage("b.jpg", 50, 30, Bitmap.CompressFormat.JPEG))
        val a = Robolectric.buildActivity(CompressConvertActivity::class.java, Intent(app, CompressConvertActivity::class.java)
            .putExtra("isSingle", false).putParcelableArrayListExtra("compressInfo", ArrayList(files.map { infoOf(it) }))).setup().get()
        // In batch mode the work is started directly, without going through the sheet.
        a.startCompressOrConvert()
        // Waits until the adapter holds a result for both inputs.
        waitFor { a.adapter!!.results.size == 2 }
        val outs = (0..1).map { a.adapter!!.results[it]!! }
        // Both outputs keep their sizes, 80×80 and 50×30, and stay JPEG, so compressing changes
        // only the bytes.
        assertEquals(listOf(Triple(80, 80, "image/jpeg"), Triple(50, 30, "image/jpeg")), outs.map { probe(it.path) })
        // Each output is a separate file that exists, so neither source was written over.
        assertTrue(outs.all { it.path != files[0].path && it.path != files[1].path && File(it.path).exists() })
    }
}
