/*
 * Whether a path names an archive, by its suffix (ArchiveTypeRegistry).
 */
package common

object ArchiveTypes {
    fun isArchive(path: String): Boolean = ArchiveTypeRegistry.lookup(path) != null
}
