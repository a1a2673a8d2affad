/*
 * Wraps one AlertDialog built from the dialog_stay layout, with a cancel view and an agree view
 * that each report their tap to a StayDialogOnClick listener set by the caller. The dialog is
 * created in the constructor. showDialog displays it, narrows it to 80% of the screen width and
 * reapplies the stored outside-touch choice.
 */
package unzip.shartine.mobile.compressor.zipperfile.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import unzip.shartine.mobile.compressor.zipperfile.R

class StayDialog {

    var context:Context
    var alertDialog: AlertDialog? = null
    var privacyDialogOnClick: StayDialogOnClick? = null
    /**
     * Defaults to true and is reapplied by showDialog after show.
     */
    private var isCanceledOnTouchOutside:Boolean = true

    constructor(context: Context) {
        this.context=context
        initView()
    }
    private fun initView() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_stay, null)
        // Both click handlers read the listener when tapped, so with no listener set a tap does
        // nothing.
        view.findViewById<View>(R.id.tv_btn_cancel)
            .setOnClickListener {
                if (privacyDialogOnClick != null)
                {
                    privacyDialogOnClick!!.cancel()
                }
            }
        view.findViewById<View>(R.id.tv_btn_agree).setOnClickListener {
            if (privacyDialogOnClick != null) {
                privacyDialogOnClick!!.agree()
            }
        }
        builder.setView(view)
        alertDialog = builder.create()
        alertDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

    }

    fun setOnDialogClickListener(privacyDialogOnClick: StayDialogOnClick?) {
        this.privacyDialogOnClick = privacyDialogOnClick
    }

    fun setCanceledOnTouchOutside(flag:Boolean) {
        isCanceledOnTouchOutside=flag
        alertDialog?.setCanceledOnTouchOutside(flag)
    }

    fun showDialog() {
        alertDialog?.show()

        // 获取屏幕宽度
        val displayMetrics = context.resources.displayMetrics
        val width = displayMetrics.widthPixels

        // 设置弹出框宽度
        val window = alertDialog!!.window!!
        val layoutParams = window.attributes
        // For example, a screen 1080 px wide gives a dialog 864 px wide.
        layoutParams.width = (width * 0.8).toInt()
        alertDialog?.setCanceledOnTouchOutside(isCanceledOnTouchOutside)
        alertDialog?.window?.attributes = layoutParams
    }

    /**
     * This setting is not remembered and acts only on the current dialog instance.
     */
    fun setCancelable(flag: Boolean) {
        alertDialog?.setCancelable(flag)
    }
    fun dismiss() {
        alertDialog?.dismiss()
    }
    interface StayDialogOnClick {
        fun agree()
        fun cancel()
        fun close()
    }
}
