/*
 * Gives every row in the folder list a null content type, so the lazy list treats all folder rows
 * as one kind.
 */
package unzip.shartine.mobile.core.fileops.ui

import common.FolderEntry

internal class MoveTargetContentType(
    private val items: List<FolderEntry>,
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        // Folders have no content type; the lookup still checks the index.
        val folder = items[p1]
        return null
    }
}
