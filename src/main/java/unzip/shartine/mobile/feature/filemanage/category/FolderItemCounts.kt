/*
 * Builds item counts per folder only when folder display is on.
 */
package unzip.shartine.mobile.feature.filemanage.category

import kotlinx.coroutines.withContext
import unzip.shartine.mobile.core.filescan.index.FileEntry

// フォルダ行の件数集計（フォルダ表示ON時のみ）
internal suspend fun CategoryViewModel.folderItemCounts(list: List<FileEntry>): Map<Long, Int> =
    if (settings.folders) {
        // The directory listing runs on dispatcher instead of the caller's context.
        withContext(dispatcher) { countItems(list) }
    } else {
        emptyMap()
    }
