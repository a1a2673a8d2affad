/*
 * One folder as the local folder screen reads it: its visible children backed by index rows, their
 * child counts and the folder's own row; split into folders and files, and the paths shown as
 * breadcrumbs.
 */
package o

import java.io.File
import unzip.shartine.mobile.core.filescan.index.IndexedFile

data class ScanResult(val entries: List<IndexedFile>, val childCount: Map<Long, Int>, val folder: IndexedFile?) {
    val folders: List<IndexedFile> get() = entries.filter { it.isDirectory }
    val files: List<IndexedFile> get() = entries.filter { !it.isDirectory }
    /** The folder's path and each parent's, from the top down. */
    val breadcrumbs: List<String>
        get() = generateSequence(folder?.path?.let(::File)) { it.parentFile }.map { it.path }.toList().reversed()
}
