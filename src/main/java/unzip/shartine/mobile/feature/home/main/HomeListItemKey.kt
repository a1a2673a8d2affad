/*
 * Turns a two-argument key function into a lookup by row index, passing the file found at that
 * index.
 */
package unzip.shartine.mobile.feature.home.main

import unzip.shartine.mobile.core.filescan.index.IndexedFile

/** Key for each file row, taken from the given key function. */
internal class HomeListItemKey(
    private val key: (index: Int, item: IndexedFile) -> Any?,
    private val items: List<IndexedFile>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? =
        key.invoke(p1, items[p1])
}
