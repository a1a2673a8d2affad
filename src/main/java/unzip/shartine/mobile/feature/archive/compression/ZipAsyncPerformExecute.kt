/*
 * Adds the file or directory at sourcePath to a zip archive at targetPath using zip4j, with
 * deflate at normal level. The work runs on dispatcher. The progress dialog is then closed, and a
 * confirmation dialog is shown if succeeded() reports success.
 */
package unzip.shartine.mobile.feature.archive.compression

import android.app.AlertDialog
import android.content.Context
import common.CancelListener
import common.OkListener
import java.io.File
import kotlinx.coroutines.withContext
import net.lingala.zip4j.core.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.util.Zip4jConstants
import timber.log.Timber

@Suppress("TooGenericExceptionCaught")
internal suspend fun ZipAsyncPerform.executeExtraction() {
    val completed = withContext(dispatcher) {
        try {
            // A new ZipParameters object is built for each call, so no settings carry over between
            // runs.
            val parameters = ZipParameters()
            // set compression method to deflate compression
            parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE)
            // Set the compression level. This value has to be in between 0 to 9
            parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL)
            val password = password
            if (password != null && password.size != 0) {
                parameters.setEncryptFiles(true);
                parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES)
                parameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256)
                parameters.setPassword(password)
            }
            // zip4j creates the archive at targetPath if it is absent; otherwise entries are added
            // to the existing archive.
            val zipFile = ZipFile(targetPath)
            zipFile.getProgressMonitor().getPercentDone()
            zipFile.getProgressMonitor().endProgressMonitorSuccess()
            val file = File(sourcePath)
            // A path that is neither a file nor a directory, such as a missing one, adds nothing
            // and throws no error here.
            if (file.isFile) {
                zipFile.addFile(file, parameters)
            } else if (file.isDirectory) {
                // addFolder takes the whole directory tree, not only the files directly inside it.
                zipFile.addFolder(file, parameters)
            }
            true
        } catch (e: Exception) {
            // Any zip4j or I/O error is logged; the progress dialog is still closed below, but
            // the confirmation dialog is not shown.
            Timber.w(e)
            false
        }
    }
    if (progressDialog != null && progressDialog!!.isShowing) {
        progressDialog?.dismiss()
    }
    // OkListener gets the preferences editor, the code 1 and the context; CancelListener gets the
    // code 2.
    if (completed && succeeded()) {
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
