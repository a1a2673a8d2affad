/*
 * Lists a directory's non-hidden children as index entries, first bulk-loading what the index
 * already holds for that parent and indexing any child it lacks. Each entry gets its modification
 * time and size refreshed from disk. Directories also get a count of their non-hidden children,
 * keyed by index id. The directory's own entry is looked up, or registered if absent.
 */
package unzip.shartine.mobile.feature.filemanage.local

import java.io.File
import o.ScanResult
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.core.filescan.index.ScanRequest
import unzip.shartine.mobile.core.filescan.index.byId
import unzip.shartine.mobile.core.filescan.index.byPath
import unzip.shartine.mobile.core.filescan.index.list
import unzip.shartine.mobile.core.filescan.index.register
import unzip.shartine.mobile.core.filescan.index.registerAll

/**
 * 列出指定目录下的文件及各文件夹子项数（个数）. 过滤掉以 '.' 开头的隐藏文件
 */
suspend fun listDirectory(path: String, fileIndex: FileIndex): ScanResult? {
    // listFiles returns null when the path is missing or not a readable directory, so the caller
    // gets null rather than an empty result.
    val allChildren = File(path).listFiles() ?: return null
    val children = allChildren.filter { !it.name.startsWith(".") }

    // Bulk-load indexed entries for this directory
    val indexedMap = fileIndex.list(ScanRequest(parentPath = path)).associateBy { it.path }

    // Auto-index any unindexed files
    val unindexedPaths = children.map { it.path }.filter { it !in indexedMap }
    val newEntries = fileIndex.registerAll(unindexedPaths).associateBy { it.path }
    // With map plus, newEntries wins on any duplicate path key.
    val allIndexed = indexedMap + newEntries

    val childCount = HashMap<Long, Int>()
    // A child that still has no index entry after indexFiles is dropped, so entries can be shorter
    // than children.
    val entries = children.mapNotNull { child ->
        val indexed = allIndexed[child.path] ?: return@mapNotNull null

        // Compute children count for directories via list()
        if (child.isDirectory) {
            // A folder holding a, b and .git counts 2; an unreadable folder (list returns null)
            // counts 0.
            childCount[indexed.id] =
                child.list()
                    ?.count { !it.startsWith(".") }
                    ?: 0
        }

        // Stored values are replaced by current disk values, and directories always report size 0.
        indexed.copy(
            modified = child.lastModified(),
            size = if (child.isDirectory) 0 else child.length(),
        )
    }

    // Return current directory's IndexedFile
    val currentDir = fileIndex.byPath(path)
        ?: fileIndex.register(path, null, null, null)?.let { fileIndex.byId(it) }

    return ScanResult(entries, childCount, currentDir)
}
