/*
 * Key selector for search items that returns null for every item.
 */
package unzip.shartine.mobile.feature.archive.preview

private object SearchItemsNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null}
}
