/*
 * View binding of activity_rotate_flip_crop, written as the ViewBinding generator would.
 */
package common

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import unzip.shartine.mobile.R

class ActivityRotateFlipCropBinding private constructor(
    val root: LinearLayout,
    val rfcImageViewID: ImageView,
    val rotateClockWiseBtnID: ImageView,
    val rotateAntiClockWiseBtnID: ImageView,
    val flipBtnID: ImageView,
    val flipBtnID2: ImageView,
    val cropBtnID: ImageView,
    val rtfSaveButtonID: Button,
    val rotateFlipCropBackButtonId: ImageView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityRotateFlipCropBinding {
            val root = inflater.inflate(R.layout.activity_rotate_flip_crop, null, false) as LinearLayout
            fun <T : View> v(id: Int): T = root.findViewById<T>(id)!!
            return ActivityRotateFlipCropBinding(root, v(R.id.rfcImageViewID), v(R.id.rotateClockWiseBtnID),
                v(R.id.rotateAntiClockWiseBtnID), v(R.id.flipBtnID), v(R.id.flipBtnID2), v(R.id.cropBtnID),
                v(R.id.rtfSaveButtonID), v(R.id.rotateFlipCrop_backButtonId))
        }
    }
}
