/*
 * The first-run agreement dialog: the agreement text with an accept and a decline button, both
 * handed to the listener set on it.
 */
package unzip.shartine.mobile.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import unzip.shartine.mobile.R

class AgreementDialog(context: Context) {

    /** What the screen does once the user has answered. */
    interface Callback {
        fun onAgree()
        fun onDisagree()
    }

    var listener: AgreementDialogListener? = null

    val dialog: Dialog = Dialog(context).apply {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_agreement, null)
        view.findViewById<Button>(R.id.agreement_agree)!!.setOnClickListener { listener?.onAgree() }
        view.findViewById<Button>(R.id.agreement_disagree)!!.setOnClickListener { listener?.onDisagree() }
        setContentView(view)
    }
}
