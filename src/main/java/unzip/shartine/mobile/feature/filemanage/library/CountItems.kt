/*
 * Counts the entries inside each local directory on the IO dispatcher, ignoring names that start
 * with a dot, and keys the counts by entry id.
 */
package unzip.shartine.mobile.feature.filemanage.library

import java.io.File
import kotlinx.coroutines.withContext
import unzip.shartine.mobile.core.filescan.index.FileEntry

internal suspend fun LibraryViewModel.countItems(list: List<FileEntry>): Map<Long, Int> =
    withContext(ioDispatcher) {
        // Non-directory entries are skipped; a folder whose File.list() returns null, such as a
        // missing or unreadable one, is absent from the map rather than zero.
        list.filter { it.isLocalDir }
            .mapNotNull { folder ->
                // 只数不以 . 开头的条目
                File(folder.absolutePath)
                    .list()
                    ?.count { !it.startsWith(".") }
                    ?.let { folder.id to it }
            }
            .toMap()
    }
