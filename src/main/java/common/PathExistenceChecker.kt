/*
 * Tells whether a path still exists on disk.
 */
package common

import java.io.File

class PathExistenceChecker {
    fun exists(path: String): Boolean = File(path).exists()
}
