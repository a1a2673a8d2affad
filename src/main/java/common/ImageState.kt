/*
 * State the image tools share between screens: the cropped bitmap handed back to the rotate
 * screen, the rotate screen's view size and quarter turns, and the last crop source.
 */
package common

import android.graphics.Bitmap
import android.net.Uri
import android.view.ViewGroup

object SharedState {
    /** 裁剪页返回的位图，读取后即清空。 */
    @JvmField
    var pendingBitmap: Bitmap? = null
}

/** a/b: the edited image view's size (match parent until set); d: last crop Uri; f: quarter turns 0..3. */
class ImageSettings private constructor() {
    @JvmField var a: Int = ViewGroup.LayoutParams.MATCH_PARENT
    @JvmField var b: Int = ViewGroup.LayoutParams.MATCH_PARENT
    @JvmField var d: Uri? = null
    @JvmField var f: Int = 0

    companion object {
        private val instance = ImageSettings()
        @JvmStatic
        fun get() = instance
    }
}
