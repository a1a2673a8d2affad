/*
 * Opens a document in the in-app viewer for its kind (PDF, OFD, CAD drawing, text, EPUB) or, for
 * kinds no viewer reads, in another app through the system chooser.
 */
package common

import android.content.Context
import android.content.Intent
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import unzip.shartine.mobile.feature.viewer.cad.CadViewerActivity
import unzip.shartine.mobile.feature.viewer.epub.EpubReaderActivity
import unzip.shartine.mobile.feature.viewer.ofd.OfdViewerActivity
import unzip.shartine.mobile.feature.viewer.pdf.PdfViewerActivity
import unzip.shartine.mobile.feature.viewer.text.TextViewerActivity

sealed class DocumentRequest(val path: String)
class PdfRequest(path: String) : DocumentRequest(path)
class OfdRequest(path: String) : DocumentRequest(path)
class DwgRequest(path: String) : DocumentRequest(path)
class OfficeRequest(path: String) : DocumentRequest(path)
class EpubRequest(path: String) : DocumentRequest(path)

object DocumentLauncher {
    fun openPdf(context: Context, request: PdfRequest) = openViewer(context, request)

    fun openViewer(context: Context, request: DocumentRequest) {
        val intent = when (request) {
            is PdfRequest -> Intent(context, PdfViewerActivity::class.java).putExtra("url", request.path).putExtra("type", 0)
            is OfdRequest -> Intent(context, OfdViewerActivity::class.java).putExtra("path", request.path)
            is DwgRequest -> Intent(context, CadViewerActivity::class.java).putExtra("file_path", request.path)
            is OfficeRequest -> Intent(context, TextViewerActivity::class.java).putExtra("key_path", request.path)
            is EpubRequest -> Intent(context, EpubReaderActivity::class.java).putExtra("path", request.path)
        }
        context.startActivity(intent)
    }

    /** 用其他应用打开；没有能打开的应用时提示。 */
    fun openExternal(context: Context, path: String) {
        val file = File(path)
        val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(uri, type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        runCatching { context.startActivity(Intent.createChooser(view, "打开方式")) }
            .onFailure { Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show() }
    }
}
