/*
 * Exercises RotateFlipCropActivity twice. First the picture is rotated clockwise and flipped, then
 * saved, and the started PhotoPreviewActivity1 intent carries the saved path whose proportions are
 * checked. Then the crop button starts CropActivity for a result; that activity is built from the
 * captured intent, set to 1:1 and confirmed. Its result is fed back through receiveResult, and the
 * rotate screen shows and saves the square crop. Pictures load asynchronously, so each test waits
 * on the view before pressing buttons.
 */
package unzip.shartine.mobile.feature.imagetools

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.canhub.cropper.BitmapUtils
import com.canhub.cropper.CropImageView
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
import unzip.shartine.mobile.feature.imagetools.crop.CropActivity
import unzip.shartine.mobile.feature.imagetools.sizer.PhotoPreviewActivity1
import unzip.shartine.mobile.feature.imagetools.sizer.RotateFlipCropActivity
import unzip.shartine.mobile.feature.viewer.waitFor

/** An image rotated and flipped is saved turned, and the preview opens it; a cropped one comes back and is saved cropped. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RotateFlipCropTest {
    @Test
    fun rotatedImageIsSavedAndPreviewed() {
        val app = RuntimeEnvironment.getApplication()
        // A 90×30 source, 3:1 wide.
        val src = writeImage("wide.png", 90, 30)
        val a = Robolectric.buildActivity(RotateFlipCropActivity::class.java, Intent(app, RotateFlipCropActivity::class.java)
            .putExtra("rotFlipCropInfo", infoOf(src))).setup().get()
        val image = a.findViewById<ImageView>(R.id.rfcImageViewID)!!
        // The buttons are pressed only after the ImageView holds a loaded BitmapDrawable.
        waitFor { image.drawable is BitmapDrawable }
        a.findViewById<ImageView>(R.id.rotateClockWiseBtnID)!!.performClick()
        a.findViewById<ImageView>(R.id.flipBtnID)!!.performClick()
        assertEquals(1, ImageSettings.get().f)
        a.findViewById<android.widget.Button>(R.id.rtfSaveButtonID)!!.performClick()
        // nextStartedActivity removes the intent from the queue as it returns it, so it is read
        // once and kept.
        val next = shadowOf(a).nextStartedActivity
        assertEquals(PhotoPreviewActivity1::class.java.name, next.component!!.className)
        val (w, h, _) = probe(next.getStringExtra("path")!!)
        // Glide shows the picture fitted to the view, so the saved size follows the view; turned a
        // quarter, the 3:1 picture is saved 1:3.
        assertEquals(3.0, h.toDouble() / w, 0.05)
    }

    @Test
    fun croppedImageComesBackAndIsSaved() {
        // The cropper asks EGL for its largest texture, which Robolectric can't answer: give it a device's.
        BitmapUtils::class.java.getDeclaredField("mMaxTextureSize").apply { isAccessible = true }.setInt(null, 4096)
        val app = RuntimeEnvironment.getApplication()
        val rotate = Robolectric.buildActivity(RotateFlipCropActivity::class.java, Intent(app, RotateFlipCropActivity::class.java)
            .putExtra("rotFlipCropInfo", infoOf(writeImage("wide.png", 90, 30)))).setup().get()
        rotate.findViewById<ImageView>(R.id.cropBtnID)!!.performClick()
        // The started intent is kept so the same intent can be handed back to receiveResult below.
        val cropIntent = shadowOf(rotate).nextStartedActivityForResult.intent
        // CropActivity is built from that intent, so it receives whatever extras the crop button
        // attached.
        val crop = Robolectric.buildActivity(CropActivity::class.java, cropIntent).setup().get()
        val cropView = crop.findViewById<CropImageView>(R.id.cropImageView)!!
        // wholeImageRect stays null until the cropper has loaded the picture.
        waitFor { cropView.wholeImageRect != null }
        // Picks the 1:1 ratio, which the square checks below confirm.
        crop.findViewById<android.view.View>(R.id.button1_1)!!.performClick()
        crop.findViewById<android.widget.Button>(R.id.cropDoneID)!!.performClick()
        waitFor { shadowOf(crop).resultCode == Activity.RESULT_OK }
        // Robolectric does not pass results between separately built activities, so the crop's
        // result code and intent are delivered by hand.
        shadowOf(rotate).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        val shown = { (rotate.findViewById<ImageView>(R.id.rfcImageViewID)!!.drawable as? BitmapDrawable)?.bitmap }
        // The shown bitmap becomes square only once the result has been applied; saving earlier
        // would save the 3:1 picture.
        waitFor { shown()?.let { it.width == it.height } == true }
        rotate.findViewById<android.widget.Button>(R.id.rtfSaveButtonID)!!.performClick()
        val (w, h, _) = probe(shadowOf(rotate).nextStartedActivity.getStringExtra("path")!!)
        // cropped 1:1 from the 3:1 picture
        assertEquals(1.0, h.toDouble() / w, 0.05)
    }
}
