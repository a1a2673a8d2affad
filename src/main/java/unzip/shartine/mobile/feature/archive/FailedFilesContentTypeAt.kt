/*
 * Turns an item-based content type function into an index-based one: the untyped invoke narrows to
 * Int and passes on the item at that index.
 */
package unzip.shartine.mobile.feature.archive

import kotlin.jvm.internal.Lambda
import o.MQ

// Maps a list index to the content type of the item at that index.
class FailedFilesContentTypeAt(private val contentType: MQ,
    private val items: List<Any?>) : Lambda(1),
    MQ {

    override fun invoke(p1: Any?): Any? {
        return invoke((p1 as Number).toInt())
    }

    operator fun invoke(p1: Int): Any? {
        // An index outside items throws IndexOutOfBoundsException.
        return contentType.invoke(items[p1])
    }
}
