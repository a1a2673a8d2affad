/*
 * One file in the catalog.
 */
package unzip.shartine.mobile.core.filescan.model

/**
 * One scanned file: its path, name, size, modification time, category, source and zip flag.
 */
data class FileItem(
    val path: String,
    val name: String,
    val sizeBytes: Long,
    val lastModified: Long,
    val category: FileCategory,
    val source: FileSource,
    val canBeZipped: Boolean,
)
