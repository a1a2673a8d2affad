/*
 * Lists one directory for the result view. It reads the children from disk and drops dot-prefixed
 * names. Folders become entries that count their visible children. File metadata comes from the
 * fileIndex query, and any file the query did not return is indexed by path. Folders come first,
 * then files, each sorted by name.
 */
package unzip.shartine.mobile.feature.filemanage.result

import common.ResultEntry.FileEntry
import common.FolderEntry
import common.ResultEntry
import unzip.shartine.mobile.core.filescan.index.ScanRequest
import unzip.shartine.mobile.core.filescan.index.list
import unzip.shartine.mobile.core.filescan.index.registerAll
import java.io.File

internal suspend fun ResultFolderViewModel.listEntries(dir: String): List<ResultEntry>? {
    // 目录无法读取时返回 null。
    val children = File(dir).listFiles() ?: return null
    // 跳过以 "." 开头的隐藏项。
    val systemScanEntries = children.filter { !it.name.startsWith(".") }
    val indexed =
        fileIndex.list(ScanRequest(parentPath = dir)).associateBy { it.path }
    val folders = systemScanEntries
        .filter { it.isDirectory }
        .map { folder ->
            FolderEntry(
                path = folder.path,
                name = folder.name,
                count = folder.list()?.count { !it.startsWith(".") } ?: 0,
            )
        }
    val realFiles = systemScanEntries.filter { it.isFile }
    val missingPaths = realFiles
        .map { it.path }
        .filter { it !in indexed }
    // 补齐索引未覆盖的文件。
    val resolved = indexed + fileIndex.registerAll(missingPaths).associateBy { it.path }
    // A file that is still missing from the merged map after indexing is left out of the list.
    val files = realFiles
        .mapNotNull { resolved[it.path]?.let(::FileEntry) }
    return folders.sortedBy { it.name } + files.sortedBy { it.file.name }
}
