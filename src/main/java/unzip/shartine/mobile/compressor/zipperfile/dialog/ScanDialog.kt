/*
 * Wraps one AlertDialog built from the dialog_scaning layout, showing an optional title and one
 * tappable view that passes taps to a listener the caller sets. The dialog is created in the
 * constructor, so every setter acts on that single instance and can be called before or after
 * showing. showView displays it and then narrows its window to 80% of the screen width.
 */
package unzip.shartine.mobile.compressor.zipperfile.dialog

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import unzip.shartine.mobile.compressor.zipperfile.R

class ScanDialog {
    var context: Context
    var alertDialog: AlertDialog? = null
    var onClickListener: OnClickListener? = null
    /**
     * Kept so showView can apply the outside-touch choice again after showing; it stays true
     * unless the caller changes it.
     */
    var flag = true
    var textView3: TextView? = null
    var tvTitle:TextView? = null

    var str3:String
    constructor(context: Context, str3: String) {
        this.context = context
        this.str3=str3
        initView()
    }

    private fun initView() {
        val builder = AlertDialog.Builder(context)

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_scaning, null)
        textView3 = view.findViewById(R.id.tv_btn_agree)
        tvTitle = view.findViewById(R.id.tv_title)

        // An empty string keeps whatever title the layout itself defines.
        if (!TextUtils.isEmpty(str3)) {
            tvTitle?.text = str3
        }
        // The listener is looked up at tap time, so it may be set after construction.
        textView3?.setOnClickListener {

            onClickListener?.determine()
        }

        builder.setView(view)
        alertDialog = builder.create()
        alertDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    fun setCanceledOnTouchOutside(flag: Boolean) {
        this.flag = flag
        alertDialog?.setCanceledOnTouchOutside(flag)
    }

    interface OnClickListener {
        fun determine()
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
        // 获取屏幕宽度
        val displayMetrics = context.resources.displayMetrics
        val width = displayMetrics.widthPixels

        // 设置弹出框宽度
        val window = alertDialog!!.window!!
        val layoutParams = window.attributes
        // For a screen 1080 px wide this gives 864 px.
        layoutParams.width = (width * 0.8).toInt()
        alertDialog?.setCanceledOnTouchOutside(flag)
        alertDialog?.window?.attributes = layoutParams
    }
}
