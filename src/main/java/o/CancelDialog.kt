/*
 * The purchase screen's leave dialog: asks whether to give up opening VIP. "放弃" runs onConfirm,
 * "继续开通" only closes the dialog.
 */
package o

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import unzip.shartine.mobile.R

class CancelDialog(activity: Activity) {
    private val view = activity.layoutInflater.inflate(R.layout.dialog_combo_cancel, null, false)
    val binding = ViewBinding { view }
    val dialog = Dialog(activity).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(view)
    }
    var onConfirm: () -> Unit = {}

    init {
        view.findViewById<TextView>(R.id.tv_cancel_give_up)!!.setOnClickListener { onConfirm() }
        view.findViewById<TextView>(R.id.tv_cancel_stay)!!.setOnClickListener { dialog.dismiss() }
    }
}
