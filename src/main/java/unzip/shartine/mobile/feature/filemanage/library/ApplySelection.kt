/*
 * Removes selected ids whose files can no longer be found.
 */
package unzip.shartine.mobile.feature.filemanage.library

import unzip.shartine.mobile.core.filescan.index.FileEntry

internal fun LibraryViewModel.applySelection(selection: Pair<Set<Long>, List<FileEntry>>) {
        val (previous, files) = selection
        val current = selectedIds
        // 去掉已查不到文件的选中项
        val existing = files.map { it.id }.toSet()
        // Only ids from previous that vanished are removed, and later picks stay; for example,
        // current {1,4}, previous {1,2} and found {2} leaves {4}.
        setSelectedIds(current - (previous - existing))
    }
