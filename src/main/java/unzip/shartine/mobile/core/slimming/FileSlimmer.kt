/*
 * Which files can be slimmed (images, videos, PDFs, by suffix) and the slimming itself: an image is
 * re-encoded (JPEG at quality 70, PNG/WebP kept in their format) and the copy is kept only when it
 * is smaller. Videos and PDFs have no re-encoder here and are kept as they are.
 */
package unzip.shartine.mobile.core.slimming

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.util.Locale

object FileSlimmer {
    enum class Category { IMAGE, VIDEO, PDF }

    fun classify(name: String): Category? = when (name.substringAfterLast('.', "").lowercase(Locale.ROOT)) {
        "jpg", "jpeg", "png", "webp", "bmp" -> Category.IMAGE
        "mp4", "mov", "3gp", "mkv", "avi", "m4v" -> Category.VIDEO
        "pdf" -> Category.PDF
        else -> null
    }

    /** 瘦身到 outDir；返回更小的副本，不可瘦身或没有变小时返回 null。 */
    fun slim(src: File, outDir: File): File? {
        if (classify(src.name) != Category.IMAGE) return null
        val bitmap = BitmapFactory.decodeFile(src.path) ?: throw IllegalArgumentException("undecodable image")
        val png = src.extension.equals("png", true)
        val webp = src.extension.equals("webp", true)
        val out = File(outDir, if (png || webp) src.name else src.nameWithoutExtension + ".jpg")
        out.outputStream().use { bitmap.compress(if (png) Bitmap.CompressFormat.PNG else if (webp) Bitmap.CompressFormat.WEBP else Bitmap.CompressFormat.JPEG, 70, it) }
        bitmap.recycle()
        if (out.length() in 1 until src.length()) return out
        out.delete()
        return null
    }
}
