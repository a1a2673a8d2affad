/*
 * One row of the file index as the app reads it: a file or folder with its kind, the managed kind
 * it was registered under, and where it came from. IndexedFile is the same row under the name the
 * screens use.
 */
package unzip.shartine.mobile.core.filescan.index

data class FileEntry(
    val id: Long,
    val path: String,
    val name: String,
    val ext: String,
    val parentPath: String,
    val isDirectory: Boolean,
    val size: Long,
    val modified: Long,
    val kind: FileKind?,
    val managedKind: ManagedKind?,
    val source: String,
    val addedAt: Long,
    val taskId: String?,
    val sourceFileId: Long?,
)

typealias IndexedFile = FileEntry
