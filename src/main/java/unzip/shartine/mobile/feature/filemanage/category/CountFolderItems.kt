package unzip.shartine.mobile.feature.filemanage.category

import java.io.File
import unzip.shartine.mobile.core.filescan.index.FileEntry

// 各フォルダ直下の項目数を集計する（"."で始まる項目は数えない、読めないフォルダは除く）
internal fun countItems(folders: List<FileEntry>): Map<Long, Int> =
    folders.mapNotNull { folder ->
        File(folder.path).list()
            ?.count { !it.startsWith(".") }
            ?.let { folder.id to it }
    }.toMap()
