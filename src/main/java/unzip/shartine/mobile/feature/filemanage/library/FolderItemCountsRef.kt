/*
 * Delegates to countItems, so non-directories and unreadable folders are absent from the result.
 */
package unzip.shartine.mobile.feature.filemanage.library

import unzip.shartine.mobile.core.filescan.index.FileEntry

internal suspend fun LibraryViewModel.folderItemCountsOf(folders: List<FileEntry>): Map<Long, Int> =
        countItems(folders)
