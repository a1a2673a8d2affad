/*
 * Maps a grid position to a content type by looking up items at that index and passing the entry
 * to contentType.
 */
package unzip.shartine.mobile.feature.filemanage.category

import common.MediaEntry
import common.OneArgFunction
import kotlin.jvm.internal.Lambda

/** 按索引取条目，交给 contentType 函数求内容类型。 */
class ThumbnailGridTypeItem(
    private val contentType: OneArgFunction<Any?, Any?>,
    private val items: List<MediaEntry>,
) : Lambda<Any?>(1), OneArgFunction<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = invoke((p1 as Number).toInt())

    /**
     * An index outside items throws IndexOutOfBoundsException instead of yielding a type.
     */
    fun invoke(index: Int): Any? = contentType(items[index])
}
