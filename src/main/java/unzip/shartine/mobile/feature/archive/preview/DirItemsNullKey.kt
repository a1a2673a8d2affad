/*
 * Key selector that returns null for every item.
 */
package unzip.shartine.mobile.feature.archive.preview

private object DirItemsNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null}
}
