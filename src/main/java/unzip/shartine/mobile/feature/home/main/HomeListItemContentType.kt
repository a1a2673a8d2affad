/*
 * Gives each row index a content type, so the first and last rows are told apart from middle rows.
 */
package unzip.shartine.mobile.feature.home.main

import unzip.shartine.mobile.core.filescan.index.IndexedFile

/**
 * Content-type function for the home file rows. Bit 0 = first item, bit 1 = last item.
 */
internal class HomeListItemContentType(
    private val items: List<IndexedFile>,
    private val files: List<IndexedFile>,
) : (Int) -> Int {
    override fun invoke(p1: Int): Int {
        // the row's item is read for each call, as itemsIndexed passes it along
        items[p1]
        // With three files, index 0 gives 1, index 1 gives 0 and index 2 gives 2; a single file
        // gives 3.
        return (if (p1 == 0) 1 else 0) + (if (p1 == files.lastIndex) 2 else 0)
    }
}
