package unzip.shartine.mobile.compressor.zipperfile.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import unzip.shartine.mobile.compressor.zipperfile.R

/**
 * The rename dialog (dlg_layout_shared): the field starts with the current name; "sure" hands a
 * non-empty new name to the listener and closes, "cancel" only closes.
 */
object DialogUtils {

    fun interface OnDialogClickListener {
        fun determine(fileName: String)
    }

    @JvmStatic
    fun showSharedDialog(activity: Activity, oldName: String, listener: OnDialogClickListener) {
        val view = LayoutInflater.from(activity).inflate(R.layout.dlg_layout_shared, null)
        val etInput = view.findViewById<EditText>(unzip.shartine.mobile.R.id.et_input)
        etInput.setText(oldName)
        val dialog = AlertDialog.Builder(activity).setView(view).create()
        view.findViewById<Button>(R.id.cancel).setOnClickListener { dialog.dismiss() }
        view.findViewById<Button>(R.id.sure).setOnClickListener {
            val name = etInput.text.toString().trim()
            if (TextUtils.isEmpty(name)) return@setOnClickListener
            dialog.dismiss()
            listener.determine(name)
        }
        dialog.show()
    }
}
