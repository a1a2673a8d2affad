/*
 * Merges the current, requested and fetched-file ids into the selection.
 */
package unzip.shartine.mobile.feature.filemanage.category

import unzip.shartine.mobile.core.filescan.index.FileEntry

// 取得した項目をもとに選択状態を更新する
internal fun CategoryViewModel.applySelection(result: Pair<Set<Long>, List<FileEntry>>) {
    val (ids, files) = result
    val current = selectedIds.value
    val accepted = files.map { it.id }.toSet()
    // The set union keeps each id once and never drops an id that is already selected.
    selectedIds.value = current + ids + accepted
}
