/*
 * Pairs the requested ids with the entries the view model's file index finds for them, the input
 * the selection updater expects.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

import unzip.shartine.mobile.core.filescan.index.FileEntry
import unzip.shartine.mobile.core.filescan.index.byIds

/**
 * Resolves the selected ids to their file entries in the index.
 */
internal class AppFilesSelectionIndexer(private val viewModel: AppFilesViewModel) {
    suspend operator fun invoke(ids: Set<Long>):
        Pair<Set<Long>, List<FileEntry>> = ids to viewModel.fileIndex.byIds(ids)

}
