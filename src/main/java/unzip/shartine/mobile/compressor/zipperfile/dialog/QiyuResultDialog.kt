/*
 * Wraps an AlertDialog that shows a result message with one confirm button, built in the
 * constructor from the dialog_result layout. Callers can then set a listener and the outside-touch
 * flag, and call showView, which shows the dialog and sizes it to 80% of the screen width. The
 * confirm button only notifies the listener and does not close the dialog, so the caller closes it
 * with dismiss.
 */
package unzip.shartine.mobile.compressor.zipperfile.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import unzip.shartine.mobile.compressor.zipperfile.R

class QiyuResultDialog(private val mContext: Context, private var content: String) {
    private var alertDialog: AlertDialog? = null
    private var onClickListener: OnClickListener? = null
    /**
     * Kept so showView can apply the outside-touch setting again each time the dialog is shown;
     * defaults to true.
     */
    private var flag = true


    init {
        initView()
    }


    private fun initView() {
        val builder = AlertDialog.Builder(mContext, R.style.NoBorderAlertDialog)
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.dialog_result, null)
        // An empty message keeps the title text that the layout defines.
        if (content.isNotEmpty()) {
            val tvTitle: TextView = view.findViewById(R.id.tv_title)
            tvTitle.text = content
        }

        view.findViewById<View>(R.id.tv_btn_agree).setOnClickListener {
            // The listener is read at click time, so one set after construction still gets the
            // click; with none set, the click does nothing.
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
        // For example, a 1080-pixel-wide screen gives a width of 864 pixels, and any fraction is
        // truncated by toInt.
        layoutParams?.width = (screenWidthPixels * 0.8).toInt()
        alertDialog?.setCanceledOnTouchOutside(flag)
        alertDialog?.window?.attributes = layoutParams
    }


    interface OnClickListener {
        fun determine()
    }
}
