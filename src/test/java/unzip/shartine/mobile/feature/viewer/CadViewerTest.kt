/*
 * Tests the CAD viewer in two layers: DxfParser and CadRenderer are called directly on a minimal
 * DXF, then CadViewerActivity is opened on file paths through EXTRA_FILE_PATH. The DXF holds one
 * LINE and one CIRCLE in its ENTITIES section, written as alternating group-code and value lines.
 * The rendered bitmap is checked at pixels worked out from the drawing's extent. A .dwg file and a
 * missing path each check the text the activity shows in place of a drawing.
 */
package unzip.shartine.mobile.feature.viewer

import org.junit.After
import unzip.shartine.mobile.testing.settleCompose
import android.content.Intent
import android.graphics.Color
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import unzip.shartine.mobile.feature.viewer.cad.CadRenderer
import unzip.shartine.mobile.feature.viewer.cad.CadViewerActivity
import unzip.shartine.mobile.feature.viewer.cad.DxfParser
import unzip.shartine.mobile.feature.viewer.cad.EXTRA_FILE_PATH

/** A DXF drawing with a line and a circle is opened and drawn; DWG and missing files get their messages. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CadViewerTest {
    @After
    fun settle() = settleCompose()

    private val dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null)!!

    private fun dxf(name: String) = File(dir, name).apply {
        // Codes 10/20 are the start or centre x/y, 11/21 the line's end and 40 the radius: a line
        // from (0,0) to (100,0) and a circle at (50,50) with radius 25.
        writeText(listOf("0", "SECTION", "2", "ENTITIES",
            "0", "LINE", "8", "0", "10", "0", "20", "0", "11", "100", "21", "0",
            "0", "CIRCLE", "8", "0", "10", "50", "20", "50", "40", "25",
            "0", "ENDSEC", "0", "EOF").joinToString("\n"))
    }

    private fun open(path: String) = Robolectric.buildActivity(CadViewerActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), CadViewerActivity::class.java).putExtra(EXTRA_FILE_PATH, path)).setup().get()

    @Test
    fun dxfIsDrawnAndShown() {
        val file = dxf("plan.dxf")
        val doc = DxfParser.parse(file)
        // The parser yields one entity each for the LINE and the CIRCLE.
        assertEquals(2, doc.entities.size)
        // Worked through: the extent is 0–100 in x and 0–75 in y (the circle's top); 400 − 2×20 =
        // 360 px over 100 units gives 3.6, and 75 × 3.6 + 40 = 310 px high, with y flipped so that
        // DXF y = 0 lands at 20 + 75 × 3.6 = 290.
        val bmp = CadRenderer.renderDxf(doc, 400)
        // Scale 3.6 px per unit with a 20 px margin: the line lies at y = 290, the circle's top at
        // y = 20 and its centre (white) at y = 110.
        assertEquals(310, bmp.height)
        // x = 60 lies on the line, and x = 200 (20 + 50 × 3.6) at y = 20 lies on the top of the
        // circle.
        assertTrue(bmp.getPixel(60, 290) != Color.WHITE && bmp.getPixel(200, 20) != Color.WHITE)
        // The circle is only an outline, so its centre keeps the white background.
        assertEquals(Color.WHITE, bmp.getPixel(200, 110))

        val activity = open(file.path)
        // Waiting on the count ensures both places that show the file name have been filled.
        waitFor { screenText(activity).count { it == "plan.dxf" } == 2 }
        assertEquals(2, screenText(activity).count { it == "plan.dxf" })
    }

    @Test
    fun dwgAndMissingFilesShowTheirMessages() {
        val dwg = File(dir, "a.dwg").apply { writeText("x") }
        val a = open(dwg.path)
        // The .dwg file gets a message naming DWG rather than a drawing.
        waitFor { screenText(a).any { it.contains("DWG") } }
        assertTrue(screenText(a).any { it.contains("DWG") })
        // none.dxf is never created, so the viewer reports 文件不存在.
        val m = open(File(dir, "none.dxf").path)
        waitFor { screenText(m).contains("文件不存在") }
        assertTrue(screenText(m).contains("文件不存在"))
    }
}
