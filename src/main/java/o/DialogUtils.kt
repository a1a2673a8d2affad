/*
 * Shows a dialog whose width is a share of the screen width.
 */
package o

import android.app.Dialog
import android.view.WindowManager

object DialogUtils {
    fun showWithWidthRatio(dialog: Dialog, ratio: Double) {
        dialog.show()
        val window = dialog.window ?: return
        val width = (dialog.context.resources.displayMetrics.widthPixels * ratio).toInt()
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
