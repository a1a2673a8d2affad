/*
 * Turns one LibraryQuery into an index scan and streams its results, each tagged with the entry
 * and source it was loaded for; filterFiles checks that tag against the current filter. The sort
 * order maps one-to-one onto the index sort, the entry picks the scan scope, and the keyword is
 * applied to every request.
 */
package unzip.shartine.mobile.feature.filemanage.library

import unzip.shartine.mobile.core.filescan.index.FileEntry
import unzip.shartine.mobile.core.filescan.index.ScanRequest
import unzip.shartine.mobile.core.filescan.index.observe
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import unzip.shartine.mobile.core.designsystem.sort.SortOrder
import unzip.shartine.mobile.core.filescan.index.FileKind
import unzip.shartine.mobile.core.filescan.index.FileSort
import unzip.shartine.mobile.core.filescan.index.ManagedKind
import unzip.shartine.mobile.feature.filemanage.appfiles.AppSource

internal suspend fun LibraryViewModel.flatMapQuery(
    collector: FlowCollector<Pair<Pair<LibraryEntry, AppSource>, List<FileEntry>>>,
    query: LibraryQuery,
) {
        val currentEntry = query.currentEntry
        val rootPath = fileOperations.rootPath()
        val currentSource = query.currentSource
        val sortOrder = query.sort
        val keyword = query.keyword
        val sort = when (sortOrder) {
            SortOrder.TimeNewest -> FileSort.TIME_NEWEST
            SortOrder.TimeOldest -> FileSort.TIME_OLDEST
            SortOrder.NameAscending -> FileSort.NAME_ASCENDING
            SortOrder.NameDescending -> FileSort.NAME_DESCENDING
        }
        // Each branch sets only the fields it needs, and the rest keep the ScanRequest defaults.
        val scanRequest = when (currentEntry) {
            LibraryEntry.ALBUM -> ScanRequest(kinds = setOf(FileKind.IMAGE, FileKind.VIDEO), sort = sort)
            LibraryEntry.IMPORTED -> ScanRequest(managedKinds = setOf(ManagedKind.IMPORT), sort = sort)
            LibraryEntry.APPS -> ScanRequest(origin = currentSource.origin, sort = sort)
            // With a current root, UNZIP is added to the kinds, the root becomes the only output
            // folder and UNZIP the based-on kind; with no root, only resultKinds are requested and
            // both sets stay empty.
            LibraryEntry.RESULTS -> {
                val root = currentRoot
                ScanRequest(
                    managedKinds = if (root != null) {
                        LibraryFilters.resultKinds + ManagedKind.UNZIP
                    } else LibraryFilters.resultKinds,
                    rootPaths = if (root != null) setOf(root) else emptySet(),
                    rootManagedKinds = if (root == null) emptySet() else setOf(ManagedKind.UNZIP),
                    sort = sort,
                )
            }

            // LOCAL scans the storage root as its only output folder.
            LibraryEntry.LOCAL -> ScanRequest(rootPaths = setOf(rootPath), sort = sort)
        }.copy(keyword = keyword)
        // emitAll keeps collecting the index flow, so this call suspends until that flow ends or
        // is cancelled.
        collector.emitAll(
            fileIndex.observe(scanRequest)
                .map { files -> (currentEntry to currentSource) to files }
        )
    }
