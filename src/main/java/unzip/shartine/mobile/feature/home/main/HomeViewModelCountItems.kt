package unzip.shartine.mobile.feature.home.main

import java.io.File
import unzip.shartine.mobile.core.filescan.index.FileEntry

/**
 * フォルダごとに、名前が「.」で始まらない直下の項目を数え、フォルダ ID と件数の対応にする。
 * フォルダでないエントリと、中身を列挙できないフォルダは含めない。
 */
internal fun List<FileEntry>.countItems(): Map<Long, Int> =
    filter(FileEntry::isDirectory).mapNotNull { entry ->
        File(entry.path).list()?.let { names -> entry.id to names.count { !it.startsWith(".") } }
    }.toMap()
