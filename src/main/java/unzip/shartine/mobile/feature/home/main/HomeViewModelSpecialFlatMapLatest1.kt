/*
 * Turns one filter, query and sort triple into a single index query and forwards every emission to
 * the collector. The call suspends for as long as the query flow runs. The owner's index and unzip
 * folder are read once per call.
 */
package unzip.shartine.mobile.feature.home.main

import kotlinx.coroutines.flow.FlowCollector
import unzip.shartine.mobile.core.filescan.index.ScanRequest
import unzip.shartine.mobile.core.designsystem.sort.SortOrder
import unzip.shartine.mobile.core.filescan.index.FileSort
import unzip.shartine.mobile.core.filescan.index.ManagedKind
import unzip.shartine.mobile.core.filescan.index.observe

/**
 * 最近の項目の絞り込み・検索語・並び順から索引クエリを組み立て、その結果を [collector] へ流す。
 */
public class HomeViewModelSpecialFlatMapLatest1(private val owner: HomeViewModel) {
    public suspend operator fun invoke(collector: FlowCollector<Any?>, triple: Triple<RecentFilter, String, SortOrder>) {
        val (filter, query, sort) = triple
        val fileIndex = owner.fileIndex
        val unzipFolder = owner.unzipFolder
        // With an unzip folder set, UNZIP maps to no plain kinds, because the folder path and
        // unzipKinds carry it; without one, UNZIP is matched by kind alone.
        val kinds = when (filter) {
            RecentFilter.ALL -> setOf(ManagedKind.IMPORT, ManagedKind.COMPRESS, ManagedKind.SLIM)
            RecentFilter.IMPORT -> setOf(ManagedKind.IMPORT)
            RecentFilter.UNZIP -> if (unzipFolder == null) setOf(ManagedKind.UNZIP) else emptySet()
            RecentFilter.COMPRESS -> setOf(ManagedKind.COMPRESS)
            RecentFilter.SLIM -> setOf(ManagedKind.SLIM)
        }
        // 取り込みフォルダがあり、ALL か UNZIP が選ばれているときだけ、そのパスを条件に加える。
        val unzipIds = if (unzipFolder == null || filter != RecentFilter.ALL &&
            filter != RecentFilter.UNZIP) emptySet() else {
            setOf(unzipFolder)
        }
        // Uses the same condition as unzipIds; for example, ALL with a folder yields IMPORT,
        // COMPRESS and SLIM kinds plus the folder limited to UNZIP.
        val unzipKinds = if (unzipFolder == null || filter != RecentFilter.ALL &&
            filter != RecentFilter.UNZIP) emptySet() else setOf(ManagedKind.UNZIP)
        val order = when (sort) {
            SortOrder.TimeNewest -> FileSort.TIME_NEWEST
            SortOrder.TimeOldest -> FileSort.TIME_OLDEST
            SortOrder.NameAscending -> FileSort.NAME_ASCENDING
            SortOrder.NameDescending -> FileSort.NAME_DESCENDING
        }
        // Results are capped at 1000 entries; the other positions are passed as null.
        with(ScanRequest(null, null, null, null, null, kinds,
            null, unzipIds, unzipKinds, query, order, 1000)) { fileIndex.observe(this).collect(collector) }
    }
}
