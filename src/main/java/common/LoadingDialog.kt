/*
 * A small non-cancelable progress dialog shown while an image is resized, compressed or converted.
 */
package common

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar

class LoadingDialog(private val activity: Activity) {
    private var dialog: Dialog? = null

    fun showLoading() {
        if (activity.isFinishing) return
        val d = dialog ?: Dialog(activity).apply {
            setContentView(ProgressBar(activity))
            setCancelable(false)
        }.also { dialog = it }
        d.show()
    }

    fun hideLoading() {
        dialog?.takeIf { it.isShowing }?.dismiss()
    }
}
