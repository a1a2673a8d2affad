/*
 * Counts folder items on ioDispatcher, keeping directory listing off the caller's dispatcher.
 */
package unzip.shartine.mobile.feature.home.main

import kotlinx.coroutines.withContext
import unzip.shartine.mobile.core.filescan.index.FileEntry

internal suspend fun HomeViewModel.loadItemCounts(folder: List<FileEntry>): Map<Long, Int> =
    withContext(ioDispatcher) {
        folder.countItems()
    }
