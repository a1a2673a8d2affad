/*
 * The last segment of a path or content path.
 */
package shared

object PathNames {
    fun fileName(path: String): String = path.trimEnd('/').substringAfterLast('/')
}
