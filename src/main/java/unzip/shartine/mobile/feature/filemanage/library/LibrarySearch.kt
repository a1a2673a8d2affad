/*
 * Searches the file index for a word with two queries, merges the hits and groups them by library
 * entry into state. The coroutine drops its result if state's trimmed query no longer equals the
 * word.
 */
package unzip.shartine.mobile.feature.filemanage.library

import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.core.filescan.index.IndexedFile
import unzip.shartine.mobile.core.filescan.index.ScanRequest
import unzip.shartine.mobile.core.filescan.index.list
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unzip.shartine.mobile.core.filescan.index.ManagedKind

/**
 * ライブラリ全体を対象にした検索。
 */
class LibrarySearch(
    private val scope: CoroutineScope,
    private val index: FileIndex,
    private val extractRoot: String?,
    private val libraryRoot: String?,
    private val onGlobalResults: (List<Pair<LibraryEntry, List<IndexedFile>>>) -> Unit,
) {
    /**
     * The caller sets this. If it is null, the staleness check fails and results are dropped.
     */
    var state: SearchState? = null

    /**
     * 語に一致する索引項目を集め、ライブラリ項目ごとにまとめて状態へ反映する。
     * [report] が true のときは結果をコールバックにも渡す。
     */
    fun runGlobal(word: String, report: Boolean) {
        scope.launch {
            // Each query is capped at 500, so there can be up to 1000 hits before duplicates are
            // removed. The second query looks only in the non-null roots and only at UNZIP items.
            val queries = listOf(
                ScanRequest(keyword = word, limit = 500),
                ScanRequest(
                    rootPaths = setOfNotNull(libraryRoot, extractRoot),
                    rootManagedKinds = setOf(ManagedKind.UNZIP),
                    keyword = word,
                    limit = 500,
                ),
            )
            val hits = queries.flatMap { index.list(it) }
            // 検索中に語が変わっていたら結果を捨てる
            if (state?.query?.trim() != word) return@launch
            // distinctBy keeps the first hit for each path, which drops files that both queries
            // found. toSortedMap orders the groups by LibraryEntry's natural ordering.
            val grouped = hits
                .distinctBy { it.path }
                .groupBy { LibraryGrouping.entryFor(it) }
                .toSortedMap()
                .map { (entry, files) -> Pair(entry, files) }
            state = state?.copy(searching = false, groups = grouped)
            // With report false, only state is updated.
            if (report) {
                onGlobalResults(grouped)
            }
        }
    }
}
