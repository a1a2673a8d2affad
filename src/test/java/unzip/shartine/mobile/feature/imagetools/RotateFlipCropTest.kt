package unzip.shartine.mobile.feature.imagetools

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import common.ImageSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unzip.shartine.mobile.R
import unzip.shartine.mobile.feature.imagetools.sizer.PhotoPreviewActivity1
import unzip.shartine.mobile.feature.imagetools.sizer.RotateFlipCropActivity
import unzip.shartine.mobile.feature.viewer.waitFor

/** V15 and V14: an image rotated and flipped is saved turned, and the preview opens it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RotateFlipCropTest {
    @Test
    fun rotatedImageIsSavedAndPreviewed() {
        val app = RuntimeEnvironment.getApplication()
        val src = writeImage("wide.png", 90, 30)
        val a = Robolectric.buildActivity(RotateFlipCropActivity::class.java, Intent(app, RotateFlipCropActivity::class.java)
            .putExtra("rotFlipCropInfo", infoOf(src))).setup().get()
        val image = a.findViewById<ImageView>(R.id.rfcImageViewID)!!
        waitFor { image.drawable is BitmapDrawable }
        a.findViewById<ImageView>(R.id.rotateClockWiseBtnID)!!.performClick()
        a.findViewById<ImageView>(R.id.flipBtnID)!!.performClick()
        assertEquals(1, ImageSettings.get().f)
        a.findViewById<android.widget.Button>(R.id.rtfSaveButtonID)!!.performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(PhotoPreviewActivity1::class.java.name, next.component!!.className)
        val (w, h, _) = probe(next.getStringExtra("path")!!)
        // Glide shows the picture fitted to the view, so the saved size follows the view; turned a
        // quarter, the 3:1 picture is saved 1:3.
        assertEquals(3.0, h.toDouble() / w, 0.05)
    }
}
