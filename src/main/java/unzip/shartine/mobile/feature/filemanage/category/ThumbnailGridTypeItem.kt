/*
 * Maps a grid position to a content type by looking up items at that index and passing the entry
 * to contentType.
 */
package unzip.shartine.mobile.feature.filemanage.category

import common.MediaEntry

/** 按索引取条目，交给 contentType 函数求内容类型。 */
class ThumbnailGridTypeItem(
    private val contentType: (MediaEntry) -> Any?,
    private val items: List<MediaEntry>,
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException instead of yielding a type.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
