/*
 * Small path rules shared by the file operations.
 */
package common

import java.io.File

object FileUtils {
    fun fileExists(path: String?): Boolean = path != null && File(path).exists()

    fun isArchive(path: String): Boolean = ArchiveTypes.isArchive(path)

    fun getFiles(items: List<unzip.shartine.mobile.core.filelist.DocFileInfo>): List<String> = items.map { it.imgPath }


    /** Paths under Android/data or Android/obb belong to other apps and stay out of reach. */
    fun isProtected(path: String): Boolean = path.contains("/Android/data/") || path.contains("/Android/obb/")

    /** Lower-case extension of a file name, empty when there is none. */
    fun getExtension(name: String): String = name.substringAfterLast('.', "").lowercase()

    fun getFormat(ext: String): android.graphics.Bitmap.CompressFormat = when (ext) {
        "png" -> android.graphics.Bitmap.CompressFormat.PNG
        "webp" -> @Suppress("DEPRECATION") android.graphics.Bitmap.CompressFormat.WEBP
        else -> android.graphics.Bitmap.CompressFormat.JPEG
    }
}
