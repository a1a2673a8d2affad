package unzip.shartine.mobile.feature.home.main

import unzip.shartine.mobile.core.filescan.index.FileEntry

// 一覧と版番号を受け取り、一覧だけを返す。
internal fun List<FileEntry>.folderItemCounts(refreshCount: Int): List<FileEntry> = this
