/*
 * Draws one file row by reading the item at the index and its count from the shared count map. It
 * passes the view model's edit and selection state into FileItem, along with click and select
 * callbacks.
 */
package unzip.shartine.mobile.feature.home.main

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import o.FileOpenLambda
import o.FileSelectLambda
import unzip.shartine.mobile.core.filescan.index.IndexedFile

/** Screen-specific row content for the file list (per-item count + selection callbacks). */
internal class HomeListItemContent(
    private val items: List<IndexedFile>,
    private val files: List<IndexedFile>,
    private val viewModel: HomeViewModel,
    private val onOpenFile: (IndexedFile) -> Unit,
    private val itemCounts: State<Map<Long, Int>>,
) {
    @Composable
    fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val item = items[index]
        // This is null when the map has no entry for the item's id, and FileItem gets that null as
        // is.
        val count = itemCounts.value[item.id]
        // The remember keys rebuild a callback only when the view model, the item or the open
        // handler changes, so recompositions otherwise reuse the same lambdas.
        FileItem(
            file = item,
            count = count,
            isFirst = index == 0,
            isLast = index == files.lastIndex,
            isEditMode = viewModel.isEditMode(),
            isSelected = item.id in viewModel.selectedIds(),
            onClick = remember(viewModel, item, onOpenFile) { FileOpenLambda(viewModel, 0, item, onOpenFile) },
            onToggleSelect = remember(viewModel, item) { FileSelectLambda(viewModel, 1, item) },
        )
    }
}
