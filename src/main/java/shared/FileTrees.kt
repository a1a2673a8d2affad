/*
 * Every path under a folder, the folder itself included.
 */
package shared

import java.io.File

object FileTrees {
    fun collectPaths(root: File): Set<String> = root.walkTopDown().map { it.path }.toSet()
}
