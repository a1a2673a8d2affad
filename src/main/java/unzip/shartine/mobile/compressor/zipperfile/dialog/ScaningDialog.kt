/*
 * Wraps one AlertDialog built from the dialog_scaninging layout, whose tappable view both shows
 * the given text and passes taps to a listener the caller sets. Everything is built in the
 * constructor, and the setters then change that one dialog. showView displays it and sets its
 * width to 80% of the screen.
 */
package unzip.shartine.mobile.compressor.zipperfile.dialog

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import unzip.shartine.mobile.compressor.zipperfile.R

class ScaningDialog {
    var context: Context
    var alertDialog: AlertDialog? = null
    var onClickListener: OnClickListener? = null
    var flag = true
    var textView3: TextView? = null
    var tvTitle: TextView?=null

    var str3: String

    constructor(context: Context, str3: String) {
        this.context = context
        this.str3 = str3
        initView()
    }

    private fun initView() {
        val builder = AlertDialog.Builder(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_scaninging, null)
        textView3 = view.findViewById(R.id.tv_btn_agree)
        tvTitle= view.findViewById(R.id.tv_title)
        // The text goes on the tappable view rather than the title, and an empty string clears
        // that view instead of keeping the layout's text.
        if (!TextUtils.isEmpty(str3)) {
            textView3?.setText(str3)
        } else {
            textView3?.setText("")
        }
        textView3?.setOnClickListener {
            onClickListener?.determine()
        }
        builder.setView(view)
        alertDialog = builder.create()
        alertDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    interface OnClickListener {
        fun determine()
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

    /**
     * Takes a color resource id, not a color value, and resolves it through the context's
     * resources.
     */
    fun setTextColor(text_blue_1E90FF: Int) {
        textView3?.setTextColor(context.resources.getColor(text_blue_1E90FF))
    }


    fun showView() {
        alertDialog?.show()
        // 获取屏幕宽度
        val displayMetrics = context.resources.displayMetrics
        val width = displayMetrics.widthPixels

        // 设置弹出框宽度
        val window = alertDialog!!.window!!
        val layoutParams = window.attributes
        // The width is set after show, so a screen 720 px wide gives 576 px.
        layoutParams.width = (width * 0.8).toInt()
        // Reapplies the stored outside-touch flag, which defaults to true.
        alertDialog?.setCanceledOnTouchOutside(flag)
        alertDialog?.window?.attributes = layoutParams
    }
}
