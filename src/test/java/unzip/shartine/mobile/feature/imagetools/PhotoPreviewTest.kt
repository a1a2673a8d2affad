/*
 * Opens PhotoPreviewActivity1 on a written PNG whose path is passed in the "path" extra, and
 * presses its delete button twice. The first confirmation dialog is cancelled and the file must
 * survive. The second is confirmed, and the file must be gone with the activity finishing. Each
 * press shows a new dialog, so ShadowDialog.getLatestDialog returns the one just opened.
 */
package unzip.shartine.mobile.feature.imagetools

import android.app.Dialog
import android.content.Intent
import android.view.View
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import unzip.shartine.mobile.R
import unzip.shartine.mobile.feature.imagetools.sizer.PhotoPreviewActivity1

/** The preview deletes its picture only once the delete is confirmed. */
@RunWith(RobolectricTestRunner::class)
class PhotoPreviewTest {
    @Test
    fun deleteNeedsConfirmation() {
        val file = writeImage("shown.png", 20, 20)
        val a = Robolectric.buildActivity(PhotoPreviewActivity1::class.java,
            Intent(RuntimeEnvironment.getApplication(), PhotoPreviewActivity1::class.java).putExtra("path", file.path)).setup().get()
        a.findViewById<View>(R.id.imgDetails_DeleteImageID)!!.performClick()
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(R.id.dialog_delete_cancel)!!.performClick()
        // Cancelling leaves the file on disk.
        assertTrue(file.exists())
        a.findViewById<View>(R.id.imgDetails_DeleteImageID)!!.performClick()
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(R.id.dialog_delete_confirm)!!.performClick()
        // Only the confirm button removes the file.
        assertFalse(file.exists())
        // After the confirmed delete the preview closes itself.
        assertTrue(a.isFinishing)
    }
}
