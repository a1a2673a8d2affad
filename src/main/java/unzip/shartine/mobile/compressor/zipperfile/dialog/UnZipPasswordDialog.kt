/*
 * Builds a password-entry dialog for unpacking. The constructor inflates a custom layout, wires
 * the confirm and cancel buttons to a caller-supplied listener, and creates an AlertDialog with a
 * transparent window background. When isError is true, the title shows mtitle and the message
 * becomes a fixed red error text. Callers set the listener and options, then call showView, which
 * displays the dialog at 80% of screen width. Neither button closes the dialog here, so the
 * listener must call dismiss.
 */
package unzip.shartine.mobile.compressor.zipperfile.dialog

import android.content.Context
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import unzip.shartine.mobile.compressor.zipperfile.R
import android.view.LayoutInflater

class UnZipPasswordDialog(var context: Context, var mtitle: String, var isError: Boolean) {
    var alertDialog: AlertDialog? = null
    var tvTitle: TextView? = null
    var onClickListener: OnClickListener? = null
    private lateinit var tvContent: TextView
    private lateinit var tvCancel: TextView
    private lateinit var tvAgree: TextView
    /**
     * Holds the outside-touch setting so showView can apply it again after the dialog is shown.
     */
    private var flag = true

    init {
        initView()
    }

    private fun initView() {
        val builder = AlertDialog.Builder(context)
        val layoutInflater = LayoutInflater.from(context)
        val layout = layoutInflater.inflate(R.layout.dialog_un_zip_password, null)
        tvContent = layout.findViewById(R.id.tv_dialog_content) as TextView
        tvCancel = layout.findViewById(R.id.tv_btn_cancel) as TextView
        tvAgree = layout.findViewById(R.id.tv_btn_agree) as TextView
        tvTitle = layout.findViewById(R.id.tv_title) as TextView?

        if (isError) {
            tvTitle?.text = mtitle
            tvContent.text = "您的密码输入错误，请重新输入"
            tvContent.setTextColor(context.resources.getColor(R.color.red_F70101))
        }

        val et_input = layout.findViewById(unzip.shartine.mobile.R.id.et_input) as EditText

        tvAgree.setOnClickListener {
            // Blank or whitespace-only input is rejected with a toast and the listener is not
            // called. Accepted input is passed on trimmed, so "  ab " arrives as "ab".
            if (et_input.text.trim().isEmpty()){
                Toast.makeText(context,"密码不能为空",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            onClickListener?.determine(et_input.text.trim().toString())
        }
        tvCancel.setOnClickListener {
            onClickListener?.cancel()
        }
        builder.setView(layout)
        alertDialog = builder.create()
        // A transparent window background lets the inflated layout's own background show instead.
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
        // The width is computed after show(). For example, a screen 1080 pixels wide gives a
        // dialog 864 pixels wide.
        lp.width = (widthPixels * 0.8).toInt()
        alertDialog?.setCanceledOnTouchOutside(flag)
        alertDialog?.window?.attributes = lp
    }

    /**
     * Despite its name, this writes to the content text view, not tvTitle. A null or empty string
     * leaves the current text unchanged.
     */
    fun setTitle(str: String?) {
        if (!TextUtils.isEmpty(str)) {
            tvContent.text = str
        }
    }

    /**
     * determine receives the trimmed, non-empty password, and cancel fires on the cancel button.
     * With no listener set, both buttons do nothing.
     */
    interface OnClickListener {
        fun determine(password: String)
        fun cancel()
    }
}
