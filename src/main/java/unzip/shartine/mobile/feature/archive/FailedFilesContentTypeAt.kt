/*
 * Turns an item-based content type function into an index-based one: the index passes on the item
 * at that index.
 */
package unzip.shartine.mobile.feature.archive

// Maps a list index to the content type of the item at that index.
class FailedFilesContentTypeAt(private val contentType: (Any?) -> Any?,
    private val items: List<Any?>) : (Int) -> Any? {

    override fun invoke(p1: Int): Any? {
        // An index outside items throws IndexOutOfBoundsException.
        return contentType.invoke(items[p1])
    }
}
