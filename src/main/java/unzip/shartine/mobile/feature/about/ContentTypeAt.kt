/*
 * Adapts an item-based content-type function to lookup by index; an index outside items throws.
 */
package unzip.shartine.mobile.feature.about

class ContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
