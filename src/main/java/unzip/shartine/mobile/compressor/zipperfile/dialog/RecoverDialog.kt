/*
 * Wraps an AlertDialog that asks the user to confirm or cancel, showing a message and two buttons
 * whose labels can be replaced. The view is inflated and wired in the constructor, so setters such
 * as setCanceledOnTouchOutside, setCancelable and setOnDialogClickListener act on a dialog that is
 * already built. showView displays the dialog at 80% of the screen width. Each button dismisses
 * the dialog before notifying the listener, so callbacks run after the dialog has been closed.
 */
package unzip.shartine.mobile.compressor.zipperfile.dialog

import android.app.AlertDialog
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import unzip.shartine.mobile.compressor.zipperfile.R

class RecoverDialog(var context: Context, var content: String,
                        var cancelStr: String, var agreeStr: String) {

    var alertDialog: AlertDialog? = null
    var onClickListener: OnClickListener? = null
    /**
     * Kept so showView can apply the outside-touch setting again when showing; defaults to true.
     */
    private var flag = true
    //内容布局
    private lateinit var tvContent: TextView
    private lateinit var tvCancel: TextView
    private lateinit var tvAgree: TextView
    var tvTitle: TextView? = null


    init {
        initView()
    }


    private fun initView() {
        val builder = AlertDialog.Builder(context, R.style.NoBorderAlertDialog)
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_recover, null)
        tvContent = view.findViewById(R.id.tv_dialog_content)
        tvCancel = view.findViewById(R.id.tv_btn_cancel)
        tvAgree = view.findViewById(R.id.tv_btn_agree)
        tvTitle = view.findViewById(R.id.tv_title)
        tvContent.text = content
        // Empty strings keep the button labels that the layout defines.
        if (!TextUtils.isEmpty(cancelStr)) tvCancel.text = cancelStr
        if (!TextUtils.isEmpty(agreeStr)) tvAgree.text = agreeStr
        tvAgree.setOnClickListener {
            dismiss()
            onClickListener?.determine()
        }
        tvCancel.setOnClickListener {
            dismiss()
            onClickListener?.cancel()
        }
        builder.setView(view)
        alertDialog = builder.create()
        alertDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    fun setCanceledOnTouchOutside(cancel: Boolean) {
        flag = cancel
        alertDialog?.setCanceledOnTouchOutside(cancel)
    }

    fun setOnDialogClickListener(onClickListener: OnClickListener?) {
        this.onClickListener = onClickListener
    }

    fun setCancelable(flag: Boolean) {
        // Unlike setCanceledOnTouchOutside, this value is not recorded, and showView does not
        // apply it again.
        alertDialog?.setCancelable(flag)
    }

    fun dismiss() {
        alertDialog?.dismiss()
    }

    /*
    展示弹窗内容,
     */
    fun showView() {
        alertDialog?.show()
        val screenWidthPixels = context.resources.displayMetrics.widthPixels
        // initView always assigns alertDialog during construction, so the non-null assertion holds
        // on this line.
        val window = alertDialog!!.window
        val layoutParams: WindowManager.LayoutParams = window!!.attributes
        layoutParams.width = (screenWidthPixels * 0.8).toInt()
        alertDialog?.setCanceledOnTouchOutside(flag)
        alertDialog?.window?.attributes = layoutParams
    }

    /**
     * Replaces the text held in tvContent. A null or empty argument leaves the current text
     * unchanged.
     */
    fun setTitle(title: String?) {
        if (!TextUtils.isEmpty(title)) tvContent.text = title
    }

    interface OnClickListener {
        fun determine()
        fun cancel()
    }


}
