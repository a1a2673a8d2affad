package unzip.shartine.mobile.feature.filemanage.category

import unzip.shartine.mobile.core.filescan.index.FileEntry
import unzip.shartine.mobile.core.filescan.index.byIds

// 選択中のIDに対応する項目を取得して選択状態とペアにする
internal suspend fun CategoryViewModel.indexSelection(ids: Set<Long>): Pair<Set<Long>, List<FileEntry>> =
    ids to fileIndex.byIds(ids)
