/*
 * Small path rules shared by the file operations.
 */
package common

import java.io.File

object FileUtils {
    fun fileExists(path: String?): Boolean = path != null && File(path).exists()


    /** Paths under Android/data or Android/obb belong to other apps and stay out of reach. */
    fun isProtected(path: String): Boolean = path.contains("/Android/data/") || path.contains("/Android/obb/")
}
