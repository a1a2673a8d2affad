/*
 * Compresses the single file at sourcePath into a GZIP file at targetPath. It then closes the
 * progress dialog and, if succeeded() reports success, shows a confirmation dialog.
 */
package unzip.shartine.mobile.feature.archive.compression

import android.app.AlertDialog
import android.content.Context
import common.CancelListener
import common.OkListener
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.withContext
import timber.log.Timber

@Suppress("TooGenericExceptionCaught")
internal suspend fun GzipAsyncPerform.executeExtraction() {
    // The blocking stream copy runs on dispatcher; the dialog code after this block runs back on
    // the caller's context.
    withContext(dispatcher) {
        try {
            // Both use blocks close the streams even on failure, and closing the GZIP stream
            // writes its trailer.
            FileInputStream(sourcePath).use { `in` ->
                GZIPOutputStream(FileOutputStream(targetPath)).use { out ->
                    val buffer = ByteArray(1024)
                    var len: Int
                    // read returns -1 at end of stream, which ends the copy loop.
                    while (`in`.read(buffer).also { len = it } > 0) {
                        out.write(buffer, 0, len)
                    }
                }
            }
        } catch (e: Exception) {
            // A failure is only logged, so the dialog steps below still run.
            Timber.w(e)
        }
    }
    // Dismisses the dialog only while it is showing.
    if (progressDialog != null && progressDialog!!.isShowing) {
        progressDialog?.dismiss()
    }
    if (succeeded()) {
        val logs = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE)
        val editor = logs.edit()
        val alertDialog = AlertDialog.Builder(
            context
        )
        alertDialog.setMessage("File is Successfully Extracted.").setCancelable(true)
            .setPositiveButton("OK", OkListener(editor, 1, context))
            .setNegativeButton("No", CancelListener(2))
        val alert = alertDialog.create()
        alert.show()
    }
}
