/*
 * Sets the loading flag; a blank search query also records the list size.
 */
package unzip.shartine.mobile.feature.filemanage.category

import unzip.shartine.mobile.core.filescan.index.FileEntry

// 取得済みリストを受けて状態を更新し、検索語が空なら件数を反映する
internal suspend fun CategoryViewModel.applyLoadedFiles(list: List<FileEntry>) {
    isLoading.value = true
    if (keyword.value.isBlank()) resultCount.value = list.size
}
