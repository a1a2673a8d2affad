/*
 * Adapts a key function that takes an index and a file into a lookup by index alone over the
 * selected files.
 */
package unzip.shartine.mobile.core.fileops.ui

import unzip.shartine.mobile.core.filescan.index.FileEntry

private class SelectedFilesItemKey(
    private val key: Function2<Int, FileEntry, Any>,
    private val items: List<FileEntry>,
) : Function1<Int, Any> {
    override fun invoke(p1: Int): Any {
        return key(p1, items[p1])
    }
}
