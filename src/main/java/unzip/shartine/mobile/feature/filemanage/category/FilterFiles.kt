package unzip.shartine.mobile.feature.filemanage.category

import model.FileEntry

// フィルタに一致する項目だけを残す
internal fun filterFiles(list: List<FileEntry>, filter: DocFilter): List<FileEntry> =
    list.filter { filter.matches(it.type) }
