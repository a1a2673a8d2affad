/*
 * Draws the failed-file card for the list item at index p2.
 */
package unzip.shartine.mobile.feature.archive

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import o.FailedFileCard
import o.FailedFileEntry

@Composable
fun LazyItemScope.FailedFilesItemContent(
    items: List<Any?>,
    p2: Int,
) {
    // An item that is not a FailedFileEntry throws ClassCastException.
    val entry = items[p2] as FailedFileEntry
    FailedFileCard(entry)
}
