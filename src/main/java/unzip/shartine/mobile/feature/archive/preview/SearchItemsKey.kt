/*
 * Turns a per-item key function into an index-based one by reading items[index].
 */
package unzip.shartine.mobile.feature.archive.preview

private class SearchItemsKey(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])}
}
