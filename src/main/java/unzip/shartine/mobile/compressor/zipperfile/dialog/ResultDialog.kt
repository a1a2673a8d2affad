/*
 * Wraps an AlertDialog that shows a result message with a single confirm button, using the default
 * dialog theme. The constructor inflates dialog_result and applies the message and the optional
 * button label. Callers then set a listener and the outside-touch flag, and call showView, which
 * shows the dialog at 80% of the screen width. Pressing the button only notifies the listener, so
 * the caller closes the dialog with dismiss.
 */
package unzip.shartine.mobile.compressor.zipperfile.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import unzip.shartine.mobile.compressor.zipperfile.R

/**
 * btnStr defaults to empty, which keeps the button label that the layout defines.
 */
class ResultDialog(private val mContext: Context, private var content: String, private var btnStr: String = "") {
    private var alertDialog: AlertDialog? = null
    private var onClickListener: OnClickListener? = null
    /**
     * Stored so showView can apply the outside-touch setting again after showing; defaults to
     * true.
     */
    private var flag = true


    init {
        initView()
    }


    private fun initView() {
        val builder = AlertDialog.Builder(mContext)
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.dialog_result, null)
        val length = content.length
        // A zero-length message leaves the layout's own title text in place.
        if (length > 0) {
            val tvTitle: TextView = view.findViewById(R.id.tv_title)
            tvTitle.text = content
        }
        if (btnStr.isNotEmpty()) view.findViewById<TextView>(R.id.tv_btn_agree).text = btnStr
        view.findViewById<View>(R.id.tv_btn_agree).setOnClickListener {
            // The listener is looked up when the click happens, so it can be set after
            // construction; with none set, the click does nothing.
            onClickListener?.determine()
        }
        builder.setView(view)
        alertDialog = builder.create()
        alertDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    fun setCanceledOnTouchOutside(cancel: Boolean) {
        alertDialog?.setCanceledOnTouchOutside(cancel)
        flag = cancel
    }

    fun setOnDialogClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    fun dismiss() {
        alertDialog?.dismiss()
    }

    /*
    展示弹窗内容,
     */
    fun showView() {
        alertDialog?.show()
        val screenWidthPixels = mContext.resources.displayMetrics.widthPixels
        val window = alertDialog?.window
        val layoutParams = window?.attributes
        // For example, a 720-pixel-wide screen gives 576 pixels. If the window is null, the safe
        // calls skip the resize.
        layoutParams?.width = (screenWidthPixels * 0.8).toInt()
        alertDialog?.setCanceledOnTouchOutside(flag)
        alertDialog?.window?.attributes = layoutParams
    }


    interface OnClickListener {
        fun determine()
    }


}
