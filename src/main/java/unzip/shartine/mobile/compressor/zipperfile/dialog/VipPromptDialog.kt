/*
 * Shows a one-button prompt dialog built from a custom layout. Pressing its button calls the
 * listener's determine callback and does not close the dialog itself. The dialog is created in the
 * constructor with a transparent window background. showView displays it at 80% of screen width
 * and applies the outside-touch setting held in flag.
 */
package unzip.shartine.mobile.compressor.zipperfile.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import unzip.shartine.mobile.compressor.zipperfile.R

class VipPromptDialog(var context: Context) {
    var alertDialog: AlertDialog? = null
    var onClickListener: OnClickListener? = null
    private lateinit var tvContent: TextView
    private lateinit var tvAgree: TextView
    /**
     * Because flag is public, setting it directly only reaches the live dialog at the next
     * showView. setCanceledOnTouchOutside applies it at once.
     */
    var flag = true

    init {
        initView()
    }

    private fun initView() {
        val builder = AlertDialog.Builder(context)
        val layoutInflater = LayoutInflater.from(context)
        val layout = layoutInflater.inflate(R.layout.dialog_vip_prompt, null)
        tvContent = layout.findViewById(R.id.tv_dialog_content) as TextView
        tvAgree = layout.findViewById(R.id.tv_btn_agree) as TextView

        // If no listener has been set, pressing the button does nothing.
        tvAgree.setOnClickListener {
            onClickListener?.determine()
        }

        builder.setView(layout)
        alertDialog = builder.create()
        alertDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    fun setCanceledOnTouchOutside(flag: Boolean) {
        this.flag = flag
        alertDialog?.setCanceledOnTouchOutside(flag)
    }

    fun setOnDialogClickListener(onClickListener: OnClickListener?) {
        this.onClickListener = onClickListener
    }

    fun setCancelable(flag: Boolean) {
        alertDialog?.setCancelable(flag)
    }

    fun dismiss() {
        alertDialog?.dismiss()
    }

    fun showView() {
        alertDialog?.show()
        val dm = context.resources.displayMetrics
        val widthPixels = dm.widthPixels
        val window = alertDialog!!.window
        val lp = window!!.attributes
        // For example, a screen 720 pixels wide gives a dialog 576 pixels wide.
        lp.width = (widthPixels * 0.8).toInt()
        alertDialog?.setCanceledOnTouchOutside(flag)
        alertDialog?.window?.attributes = lp
    }

    interface OnClickListener {
        fun determine()
    }
}
