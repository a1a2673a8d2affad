/*
 * Packs sourcePath into a gzip-compressed tar archive at targetPath by calling the companion's
 * addEntry. It then closes the progress dialog and, if succeeded() reports success, shows a
 * confirmation dialog.
 */
package unzip.shartine.mobile.feature.archive.compression

import android.app.AlertDialog
import android.content.Context
import common.CancelListener
import common.OkListener
import java.io.File
import java.io.FileOutputStream
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream
import timber.log.Timber

@Suppress("TooGenericExceptionCaught")
internal suspend fun TarGzAsyncPerform.executeExtraction() {
    val packed = withContext(dispatcher) {
        try {
            // The tar stream wraps a gzip stream, which wraps the file stream. Closing the outer
            // one when use ends writes the tar end blocks and the gzip trailer, then closes the
            // file.
            TarArchiveOutputStream(GZIPOutputStream(FileOutputStream(targetPath))).use { out ->
                TarGzAsyncPerform.Companion.addEntry(sourcePath, "", out)
            }
            true
        } catch (e: Exception) {
            // Errors are logged and the partial archive is removed, so no success dialog is shown.
            Timber.w(e)
            File(targetPath.toString()).delete()
            if (e is CancellationException) throw e
            false
        }
    }
    if (progressDialog != null && progressDialog!!.isShowing) {
        progressDialog?.dismiss()
    }
    if (packed && succeeded()) {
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
