/*
 * Files of the image tools: format from a name, sizes as text, media scan and sharing through
 * the app's FileProvider, and the compress/convert step itself.
 */
package o

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import androidx.core.content.FileProvider
import common.BitmapSaver
import common.FolderResolver
import common.SizeText
import java.io.File

class FileHelper(private val kind: Int) {
    companion object {
        @JvmField
        var instance: FileHelper? = null

        /** "JPEG", "PNG" or "WEBP" from the file name; other names give the upper-case extension. */
        @JvmStatic
        fun getImageFormat(path: String): String = when (val ext = path.substringAfterLast('.', "").lowercase()) {
            "jpg", "jpeg" -> "JPEG"
            "png" -> "PNG"
            "webp" -> "WEBP"
            else -> ext.uppercase()
        }

        @JvmStatic
        fun shareImage(context: Context, path: String) = ShareHelper.share(context, path)

        /**
         * Compresses (same format, [quality]) or converts (to [format]) the image at [path] into a
         * new file in the app's picture folder and returns it.
         */
        @JvmStatic
        fun compressOrConvert(context: Context, path: String, compress: Boolean, quality: Int, format: String): File {
            val bitmap = File(path).inputStream().use { BitmapFactory.decodeStream(it) } ?: throw IllegalArgumentException("无法解码图片")
            val target = if (compress) getImageFormat(path) else format
            val (compressFormat, ext) = when (target) {
                "PNG" -> Bitmap.CompressFormat.PNG to "png"
                "WEBP" -> @Suppress("DEPRECATION") Bitmap.CompressFormat.WEBP to "webp"
                else -> Bitmap.CompressFormat.JPEG to "jpg"
            }
            val folder = FolderResolver.getInstance()!!.resolveFolder(null)
            val out = BitmapSaver.outputFile(context, folder, ext)
            out.outputStream().use { bitmap.compress(compressFormat, if (compress) quality else 100, it) }
            bitmap.recycle()
            MediaScanner.scan(context, out.path)
            return out
        }
    }
}

object SizeFormatter {
    fun formatSize(bytes: Long): String = SizeText.fromBytes(bytes)
}

object MediaScanner {
    fun scan(context: Context, path: String) {
        if (path.isNotEmpty()) MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }
}

class ShareHelper(private val kind: Int) {
    companion object {
        @JvmField
        var instance: ShareHelper? = null

        /** 通过系统分享面板分享图片。 */
        @JvmStatic
        fun share(context: Context, path: String) {
            val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", File(path))
            val send = Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(Intent.createChooser(send, "分享图片").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
