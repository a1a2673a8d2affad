/*
 * Opens a file with an app that can view it: a view intent over the app's file provider, with the
 * type read from the file's extension, offered through the system chooser. A file nothing can
 * open gets a short toast, and the failure is logged without its path.
 */
package common

import android.content.Context
import android.content.Intent
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import java.util.Locale
import unzip.shartine.mobile.core.common.analytics.Analytics
import unzip.shartine.mobile.core.filescan.index.FileKind

object FileOpener {
    /** [origin] names the screen the file was opened from. */
    fun open(context: Context, path: String, origin: String = "", kind: FileKind? = FileKind.of(path)) {
        val file = File(path)
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase(Locale.ROOT)) ?: "*/*"
        try {
            val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
            val view = Intent(Intent.ACTION_VIEW).setDataAndType(uri, type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(Intent.createChooser(view, "打开方式").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: RuntimeException) {
            Analytics.reportError(context, path, kind?.name ?: "unknown", "no_app_" + origin, e)
            Toast.makeText(context, "无法打开此文件", Toast.LENGTH_SHORT).show()
        }
    }
}
