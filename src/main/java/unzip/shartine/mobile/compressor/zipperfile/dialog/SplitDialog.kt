/*
 * Wraps one AlertDialog built from the dialog_split layout, with a content text, a tappable
 * confirm view whose label can be replaced, and a listener that receives its taps. The views are
 * looked up and filled in the constructor, so the lateinit fields are ready before any other
 * method runs. showView displays the dialog and sizes it to 80% of the screen width, and setTitle
 * can later replace the content text.
 */
package unzip.shartine.mobile.compressor.zipperfile.dialog

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import unzip.shartine.mobile.compressor.zipperfile.R

class SplitDialog {

    var agreeStr: String

    private lateinit var tvAgree: TextView
    private lateinit var tvContent: TextView

    var context: Context
    var content: String

    var tvTitle: TextView? = null

    var alertDialog: AlertDialog? = null

    var onClickListener: OnClickListener? = null

    /**
     * Remembers the outside-touch setting so showView can apply it again after show.
     */
    private var flag = true


    constructor(context: Context, content: String, agreeStr: String) {
        this.context = context
        this.content = content
        this.agreeStr = agreeStr
        initView()
    }

    private fun initView() {
        val builder = AlertDialog.Builder(context)
        val inflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.dialog_split, null)
        tvContent = view.findViewById(R.id.tv_dialog_content)
        tvAgree = view.findViewById(R.id.tv_btn_agree)
        tvTitle = view.findViewById(R.id.tv_title)

        // Empty content or label strings leave the layout's own text in place.
        if (!TextUtils.isEmpty(content)) {
            tvContent.text = content
        }

        if (!TextUtils.isEmpty(agreeStr)) {
            tvAgree.text = agreeStr
        }

        tvAgree.setOnClickListener {
            onClickListener?.determine()
        }


        builder.setView(view)
        alertDialog = builder.create()
        alertDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

    }

    fun setCanceledOnTouchOutside(flag:Boolean){
        this.flag = flag
        alertDialog?.setCanceledOnTouchOutside(flag)
    }

    fun setOnDialogClickListener(onClickListener: OnClickListener?) {
        this.onClickListener = onClickListener
    }

    /**
     * Passed straight to the dialog and not stored, unlike the outside-touch flag.
     */
    fun setCancelable(flag: Boolean) {
        alertDialog?.setCancelable(flag)
    }

    fun dismiss() {
        alertDialog?.dismiss()
    }

    interface OnClickListener {
        fun determine()
    }

    fun showView() {
        alertDialog?.show()
        // 获取屏幕宽度
        val displayMetrics = context.resources.displayMetrics
        val width = displayMetrics.widthPixels

        // 设置弹出框宽度
        val window = alertDialog!!.window!!
        val layoutParams = window.attributes
        layoutParams.width = (width * 0.8).toInt()
        alertDialog?.setCanceledOnTouchOutside(flag)
        alertDialog?.window?.attributes = layoutParams
    }

    /**
     * Writes into the content view, so a non-empty value overwrites the text given at
     * construction, while null or empty changes nothing.
     */
    fun setTitle(title: String?) {
        if(!TextUtils.isEmpty(title)){
            tvContent.setText(title)
        }
    }

}
