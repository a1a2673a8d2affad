/*
 * Turns a grid position into a key: the index selects an entry from items, and that entry goes to
 * the key function.
 */
package unzip.shartine.mobile.feature.filemanage.category

import common.MediaEntry
import common.OneArgFunction
import kotlin.jvm.internal.Lambda

/** 按索引取条目，交给 key 函数求 key。 */
class ThumbnailGridKeyItem(
    private val key: OneArgFunction<Any?, Any?>,
    private val items: List<MediaEntry>,
) : Lambda<Any?>(1), OneArgFunction<Any?, Any?> {
    /**
     * The boxed argument must be a Number; a Double such as 2.9 truncates to index 2.
     */
    override fun invoke(p1: Any?): Any? = invoke((p1 as Number).toInt())

    fun invoke(index: Int): Any? = key(items[index])
}
