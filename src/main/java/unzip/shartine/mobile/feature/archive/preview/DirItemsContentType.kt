/*
 * Turns a per-item content-type function into an index-based one by reading items[index].
 */
package unzip.shartine.mobile.feature.archive.preview

private class DirItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])}
}
