/*
 * Renders one directory-list row by casting items[index] to TreeNode and drawing NodeRow with flag
 * false and a remembered click handler.
 */
package unzip.shartine.mobile.feature.archive.preview

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import o.NodeDialogClickHandler
import o.TreeNode

@Composable
private fun LazyItemScope.DirItemsItemContent(
    items: List<*>,
    index: Int,
    viewModel: ArchivePreviewViewModel,
    onNodeDialog: (TreeNode) -> Unit,
) {
    // Throws ClassCastException if the item is not a TreeNode.
    val node = items[index] as TreeNode
    // Rebuilt only when viewModel, node or onNodeDialog change, and passes 0 where search rows
    // pass 1.
    val onClick = remember(viewModel, node, onNodeDialog) {
        NodeDialogClickHandler(viewModel, node, onNodeDialog, 0)
    }
    NodeRow(viewModel, node, false, onClick)
}
