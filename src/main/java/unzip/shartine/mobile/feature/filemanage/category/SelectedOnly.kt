package unzip.shartine.mobile.feature.filemanage.category

import unzip.shartine.mobile.core.filescan.index.FileEntry

// 一覧は使わず、選択中のIDをそのまま返す
internal fun selectedOnly(ids: Set<Long>, list: List<FileEntry>): Set<Long> = ids
