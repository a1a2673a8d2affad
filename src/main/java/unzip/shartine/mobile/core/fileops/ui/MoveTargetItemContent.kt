/*
 * Renders one row of the move-target folder list. The row shows the folder at the given index with
 * a folder icon, its name and a fixed subtitle, and opens that folder when tapped. The shared
 * MoveRequest is read only to set the selected flag.
 */
package unzip.shartine.mobile.core.fileops.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import common.FolderEntry
import common.PlainTrailing
import unzip.shartine.mobile.R
import unzip.shartine.mobile.core.designsystem.p036.FileListItem

internal class MoveTargetItemContent(
    private val items: List<FolderEntry>,
    private val state: MoveRequest,
    private val controller: FileActionsController,
) {
    @Composable
    operator fun LazyItemScope.invoke(
        index: Int,
    ) {
        val folder = items[index]
        // Selected is true for every index except the one equal to the stack's last index: with
        // three stack entries, only index 2 is unselected. The click lambda is remembered per
        // controller and folder, so recomposition reuses it until either one changes.
        FileListItem(
            icon = R.drawable.ic_p036_folder,
            title = folder.name,
            subtitle = "\u6587\u4ef6\u5939",
            trailing = PlainTrailing,
            modifier = Modifier,
            showDivider = index != state.crumbs.lastIndex,
            onClick = remember(controller, folder) { { controller.openFolder(folder.name) } },
        )
    }
}
