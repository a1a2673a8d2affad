/*
 * Gives every list item a null content type; indexing items first means an out-of-range index
 * still throws.
 */
package unzip.shartine.mobile.feature.viewer.ofd

import android.graphics.Bitmap

/**
 * itemsIndexed 的默认 contentType：取出对应项后返回 null。
 */
class ItemContentTypeLambda(private val items: List<Bitmap>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
