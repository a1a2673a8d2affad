package unzip.shartine.mobile.feature.filemanage.category

import unzip.shartine.mobile.core.filescan.index.FileEntry

// フィルタに一致する項目だけを残す
internal fun filterFiles(list: List<FileEntry>, filter: DocFilter): List<FileEntry> =
    list.filter { filter.matches(it.ext) }
