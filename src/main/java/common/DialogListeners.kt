/*
 * Button listeners of the compress-result dialog: OK saves the pending preference edits and closes
 * the dialog, No cancels it.
 */
package common

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences

class OkListener(private val editor: SharedPreferences.Editor, val code: Int, val context: Context) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        editor.apply()
        dialog.dismiss()
    }
}

class CancelListener(val code: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.cancel()
}
