/*
 * Gives every selected-file row a null content type, so the lazy list treats those rows as one
 * kind.
 */
package unzip.shartine.mobile.core.fileops.ui

import unzip.shartine.mobile.core.filescan.index.FileEntry

private class SelectedFilesItemType(
    private val items: List<FileEntry>,
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        // Files have no content type; the lookup still checks the index.
        val file = items[p1]
        return null
    }
}
