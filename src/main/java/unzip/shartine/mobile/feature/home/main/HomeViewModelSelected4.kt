/*
 * Adds a lookup result to the selection state; as a set union, it keeps every existing ID and
 * collapses duplicates.
 */
package unzip.shartine.mobile.feature.home.main

import unzip.shartine.mobile.core.filescan.index.FileEntry

internal fun HomeViewModel.countFolderFiles(result: Pair<Set<Long>, List<FileEntry>>) {
    val (requested, entries) = result
    val current = currentSelection()
    val entryIds = entries.map(FileEntry::id)
    // 要求された ID と、索引から返ったエントリの ID を現在の選択へ合流させる。
    selectedState.value = current + (requested + entryIds.toSet())
}
