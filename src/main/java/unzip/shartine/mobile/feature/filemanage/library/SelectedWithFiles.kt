/*
 * Pairs the previous selection with the index entries still found for those ids, ready for
 * applySelection to prune.
 */
package unzip.shartine.mobile.feature.filemanage.library

import unzip.shartine.mobile.core.filescan.index.FileEntry
import unzip.shartine.mobile.core.filescan.index.byIds

internal suspend fun LibraryViewModel.selectedWithFiles(previous: Set<Long>): Pair<Set<Long>, List<FileEntry>> {
        val files = fileIndex.byIds(previous)
        return previous to files
    }
