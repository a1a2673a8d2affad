/*
 * Turns a grid position into a key: the index selects an entry from items, and that entry goes to
 * the key function.
 */
package unzip.shartine.mobile.feature.filemanage.category

import common.MediaEntry

/** 按索引取条目，交给 key 函数求 key。 */
class ThumbnailGridKeyItem(
    private val key: (MediaEntry) -> Any,
    private val items: List<MediaEntry>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
