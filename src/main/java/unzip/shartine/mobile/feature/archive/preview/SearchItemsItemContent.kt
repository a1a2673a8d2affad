/*
 * Renders one search-result row by casting items[index] to TreeNode and drawing NodeRow with flag
 * true and a remembered click handler.
 */
package unzip.shartine.mobile.feature.archive.preview

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import o.NodeDialogClickHandler
import o.TreeNode

@Composable
private fun LazyItemScope.SearchItemsItemContent(
    items: List<*>,
    index: Int,
    viewModel: ArchivePreviewViewModel,
    onNodeDialog: (TreeNode) -> Unit,
) {
    // Throws ClassCastException if the item is not a TreeNode.
    val node = items[index] as TreeNode
    // Rebuilt only when viewModel, node or onNodeDialog change, and passes 1 where directory rows
    // pass 0.
    val onClick = remember(viewModel, node, onNodeDialog) {
        NodeDialogClickHandler(viewModel, node, onNodeDialog, 1)
    }
    NodeRow(viewModel, node, true, onClick)
}
