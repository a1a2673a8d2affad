/*
 * Builds a ScanRequest from the PackState and the view model's category and folderPath, observes
 * the file index with it, and hands each result to a SpecialCollector wrapping the downstream
 * collector. The entry chooses the shape of the request, filterIndex chooses the filter within it,
 * and keyword and sort are set on every request at the end.
 */
package unzip.shartine.mobile.feature.filemanage.packpick

import common.PackState
import kotlinx.coroutines.flow.FlowCollector
import unzip.shartine.mobile.core.filescan.index.FileEntry
import unzip.shartine.mobile.core.filescan.index.ScanRequest
import unzip.shartine.mobile.core.filescan.index.observe
import unzip.shartine.mobile.core.designsystem.sort.SortOrder
import unzip.shartine.mobile.core.filescan.index.FileKind
import unzip.shartine.mobile.core.filescan.index.FileSort
import unzip.shartine.mobile.core.filescan.index.ManagedKind
import unzip.shartine.mobile.core.slimming.FileSlimmer.Category
import unzip.shartine.mobile.feature.filemanage.appfiles.AppFormat
import unzip.shartine.mobile.feature.filemanage.appfiles.AppSource

/** 按当前筛选状态拼出索引查询，并把查询结果交给 [SpecialCollector] 收集。 */
internal class SpecialTransform(private val vm: PackPickViewModel) {

    suspend fun transform(collector: FlowCollector<List<FileEntry>>, state: PackState) {
        // While a category is set, the user's sort choice is ignored and newest first is forced.
        val order = vm.category?.let { SortOrder.TimeNewest } ?: state.sort

        val entry = state.entry
        val rootDir = vm.fileOps.rootPath()
        val category = vm.category
        val keyword = state.keyword
        val sort = when (order) {
            SortOrder.TimeNewest -> FileSort.TIME_NEWEST
            SortOrder.TimeOldest -> FileSort.TIME_OLDEST
            SortOrder.NameAscending -> FileSort.NAME_ASCENDING
            SortOrder.NameDescending -> FileSort.NAME_DESCENDING
        }
        val filterIndex = state.filterIndex
        val request = when (entry) {
            PackEntry.FILES -> when (category) {
                Category.IMAGE -> ScanRequest(kinds = setOf(FileKind.IMAGE))
                Category.VIDEO -> ScanRequest(kinds = setOf(FileKind.VIDEO))
                Category.PDF -> ScanRequest(extensions = setOf("pdf"))
                // A filterIndex outside AppFormat.entries, including a negative one, falls back to
                // ALL, which is an unfiltered request.
                null -> when (AppFormat.entries.getOrNull(filterIndex) ?: AppFormat.ALL) {
                    AppFormat.ALL -> ScanRequest()
                    AppFormat.IMAGE -> ScanRequest(kinds = setOf(FileKind.IMAGE))
                    AppFormat.VIDEO -> ScanRequest(kinds = setOf(FileKind.VIDEO))
                    AppFormat.DOCUMENT -> ScanRequest(kinds = setOf(FileKind.DOCUMENT))
                    AppFormat.ARCHIVE -> ScanRequest(kinds = setOf(FileKind.ARCHIVE))
                    AppFormat.EBOOK -> ScanRequest(kinds = setOf(FileKind.EBOOK))
                    AppFormat.AUDIO -> ScanRequest(kinds = setOf(FileKind.AUDIO))
                    AppFormat.APK -> ScanRequest(kinds = setOf(FileKind.APK))
                }
            }
            // The source list is offset by one so that index 0 means every source: filterIndex 1
            // picks AppSource.entries[0], and 0 or any out-of-range index falls back to all
            // origins.
            PackEntry.SOURCE ->
                AppSource.entries.getOrNull(filterIndex - 1)?.let { s -> ScanRequest(origin = s.origin) }
                    ?: ScanRequest(origins = AppSource.entries.mapTo(HashSet()) { it.origin })
            PackEntry.FOLDERS -> ScanRequest(
                managedKinds = when (filterIndex) {
                    // Indexes 1 to 4 each pick one managed kind, and 0 or any other value takes
                    // IMPORT, COMPRESS and SLIM together.
                    1 -> setOf(ManagedKind.IMPORT)
                    // When folderPath is set, UNZIP items come only through the root path and root
                    // kind below, so this set stays empty.
                    2 -> if (vm.folderPath == null) setOf(ManagedKind.UNZIP) else emptySet()
                    3 -> setOf(ManagedKind.COMPRESS)
                    4 -> setOf(ManagedKind.SLIM)
                    else -> setOf(ManagedKind.IMPORT, ManagedKind.COMPRESS, ManagedKind.SLIM)
                },
                rootPaths = vm.folderPath?.takeIf { filterIndex == 0 || filterIndex == 2 }?.let { setOf(it) } ?: emptySet(),
                rootManagedKinds = if (vm.folderPath != null && (filterIndex == 0 || filterIndex == 2)) {
                    // The folder becomes an UNZIP root only when folderPath is set and filterIndex
                    // is 0 or 2, so index 3, for example, never includes it.
                    setOf(ManagedKind.UNZIP)
                } else {
                    emptySet()
                },
                limit = 1000,
            )
            // ALL covers everything under the root directory; the copy below then sets keyword and
            // sort on whichever request was built.
            PackEntry.ALL -> ScanRequest(rootPaths = setOf(rootDir))
        }.copy(keyword = keyword, sort = sort)
        // collect suspends until the observed flow completes or the caller is cancelled.
        vm.fileIndex.observe(request).collect(SpecialCollector(collector, state, vm))
    }
}
