/*
 * Small path rules shared by the file operations.
 */
package common

object FileUtils {
    /** Paths under Android/data or Android/obb belong to other apps and stay out of reach. */
    fun isProtected(path: String): Boolean = path.contains("/Android/data/") || path.contains("/Android/obb/")

    fun fileExists(path: String?): Boolean = path != null && java.io.File(path).exists()
}
