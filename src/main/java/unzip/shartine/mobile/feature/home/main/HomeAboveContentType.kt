/*
 * Adapts a per-entry content-type function to index lookups into the given entry list.
 */
package unzip.shartine.mobile.feature.home.main

internal class HomeAboveContentType(
    private val contentType: (HomeEntry) -> Any?,
    private val items: List<HomeEntry>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
