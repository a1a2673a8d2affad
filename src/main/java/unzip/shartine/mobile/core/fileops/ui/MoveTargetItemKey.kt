/*
 * Turns a key function that takes an index and a folder into a lookup by index alone over the
 * folder list; an index outside items throws.
 */
package unzip.shartine.mobile.core.fileops.ui

import common.FolderEntry

internal class MoveTargetItemKey(
    private val key: Function2<Int, FolderEntry, Any>,
    private val items: List<FolderEntry>,
) : Function1<Int, Any> {
    override fun invoke(p1: Int): Any {
        return key(p1, items[p1])
    }
}
