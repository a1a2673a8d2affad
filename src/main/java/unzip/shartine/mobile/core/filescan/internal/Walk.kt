/*
 * Visits the files under a node depth first, hidden (dot) entries left out, and hands each file to
 * onRecord as a catalog item. Returns true once onRecord asks to stop or the deadline has passed.
 */
package unzip.shartine.mobile.core.filescan.internal

import java.io.File
import unzip.shartine.mobile.core.filescan.model.FileCategory
import unzip.shartine.mobile.core.filescan.model.FileItem
import unzip.shartine.mobile.core.filescan.model.FileSource

private const val MAX_DEPTH = 16

internal suspend fun FileSystemScannerImpl.walk(
    node: File,
    deadline: Long,
    depth: Int,
    onRecord: suspend (FileItem) -> Boolean,
): Boolean {
    if (System.currentTimeMillis() > deadline) return true
    if (node.isFile) {
        val category = FileCategory.of(node.name)
        return onRecord(FileItem(node.path, node.name, node.length(), node.lastModified(), category, FileSource.Normal, true))
    }
    if (depth >= MAX_DEPTH) return false
    val children = node.listFiles { f -> !f.name.startsWith(".") } ?: return false
    for (child in children.sortedBy { it.name }) {
        if (walk(child, deadline, depth + 1, onRecord)) return true
    }
    return false
}
