/*
 * Turns a two-argument key function into a lookup by index, passing it the item at that index.
 */
package unzip.shartine.mobile.feature.filemanage.result

import common.ResultEntry

internal class EntryListKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<ResultEntry>,
) : Function1<Int, Any> {

    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
