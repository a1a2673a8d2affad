/*
 * Renders one row of the move-target folder list. The row shows the folder at the given index with
 * a folder icon, its name and a fixed subtitle, and opens that folder when tapped. The shared
 * MoveRequest is not read; the divider is hidden only on the last folder row.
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
        // The divider is shown for every index except the last index of the folder list: with
        // three folders, only index 2 has no divider. The click lambda is remembered per
        // controller and folder, so recomposition reuses it until either one changes.
        FileListItem(
            icon = R.drawable.ic_p036_folder,
            title = folder.name,
            subtitle = "\u6587\u4ef6\u5939",
            trailing = PlainTrailing,
            modifier = Modifier,
            showDivider = index != items.lastIndex,
            onClick = remember(controller, folder) { { controller.openFolder(folder.name) } },
        )
    }
}
