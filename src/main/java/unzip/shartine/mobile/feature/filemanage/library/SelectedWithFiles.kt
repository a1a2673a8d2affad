/*
 * Pairs the previous selection with the index entries still found for those ids, ready for
 * applySelection to prune.
 */
package unzip.shartine.mobile.feature.filemanage.library

import common.FileEntry

internal suspend fun LibraryViewModel.selectedWithFiles(previous: Set<Long>): Pair<Set<Long>, List<FileEntry>> {
        val files = fileIndex.filesFor(previous)
        return previous to files
    }
