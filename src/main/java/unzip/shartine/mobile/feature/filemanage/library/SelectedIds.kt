package unzip.shartine.mobile.feature.filemanage.library

import unzip.shartine.mobile.core.filescan.index.FileEntry

/**
     * 文件列表变化时重新发出当前的选中集。
     */
    internal fun LibraryViewModel.selectedOrPrevious(previous: Set<Long>, files: List<FileEntry>): Set<Long> = previous
