/*
 * Turns a search text and sort order into a scan request and forwards every list the file index
 * emits for it to the collector.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

import kotlinx.coroutines.flow.FlowCollector
import unzip.shartine.mobile.core.designsystem.sort.SortOrder
import unzip.shartine.mobile.core.filescan.index.FileEntry
import unzip.shartine.mobile.core.filescan.index.FileSort
import unzip.shartine.mobile.core.filescan.index.ScanRequest
import unzip.shartine.mobile.core.filescan.index.observe

/**
 * Emits the indexed files for the given search text and sort order.
 */
internal class AppFilesSearchTransform(private val viewModel: AppFilesViewModel) {
    suspend operator fun invoke(
        collector: FlowCollector<List<FileEntry>>,
        input: Pair<String, SortOrder>,
    ) {
        val query = input.first
        val sortOrder = input.second
        val fileIndex = viewModel.fileIndex
        // The view model's externalReceive origin becomes the request's allowed roots.
        val allowedRoots = viewModel.externalReceive.origin
        // The when maps each SortOrder case to exactly one FileSort, so a new case needs a branch
        // here.
        val sort = when (sortOrder) {
            SortOrder.TimeNewest -> FileSort.TIME_NEWEST
            SortOrder.TimeOldest -> FileSort.TIME_OLDEST
            SortOrder.NameAscending -> FileSort.NAME_ASCENDING
            SortOrder.NameDescending -> FileSort.NAME_DESCENDING
        }
        val request = ScanRequest(
            keyword = query,
            origin = allowedRoots,
            sort = sort,
        )
        // collect suspends while the index flow keeps emitting, so this call returns only when
        // that flow completes.
        fileIndex.observe(request).collect(collector)
    }

}
