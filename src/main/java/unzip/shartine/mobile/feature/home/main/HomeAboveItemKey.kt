/*
 * Gives the key of the entry at an index; out-of-range indexes throw.
 */
package unzip.shartine.mobile.feature.home.main

internal class HomeAboveItemKey(
    private val key: (HomeEntry) -> Any?,
    private val items: List<HomeEntry>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
