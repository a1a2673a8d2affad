/*
 * A tap on a row of the archive preview: a folder opens (from search results, the search is left
 * first), a file opens its detail dialog. mode 0 is the folder list, 1 the search results.
 */
package o

import unzip.shartine.mobile.feature.archive.preview.ArchivePreviewViewModel

class NodeDialogClickHandler(
    private val viewModel: ArchivePreviewViewModel,
    private val node: TreeNode,
    private val onNodeDialog: (TreeNode) -> Unit,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        if (!node.isDirectory) return onNodeDialog(node)
        if (mode == 1) viewModel.updateQuery("")
        viewModel.openDir(node.path)
    }
}
