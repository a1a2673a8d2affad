/*
 * Renders one selected-file row. FileMetaFormatter supplies the icon, size text and date, and
 * tapping the row passes that file to onRemove. The items list provides the row's file, while the
 * separate files list only decides the selected flag.
 */
package unzip.shartine.mobile.core.fileops.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import common.FileMetaFormatter
import common.PlainTrailing
import unzip.shartine.mobile.core.filescan.index.FileEntry
import unzip.shartine.mobile.core.designsystem.p036.FileListItem

private class SelectedFilesItemContent(
    private val items: List<FileEntry>,
    private val files: List<FileEntry>,
    private val onRemove: Function1<FileEntry, Unit>,
) {
    @Composable
    operator fun LazyItemScope.invoke(
        index: Int,
    ) {
        val file = items[index]
        // Selected is false only at the index equal to files.lastIndex: with three files, index 2
        // is unselected and indexes 0 and 1 are selected. The remove lambda is remembered per
        // onRemove and file.
        FileListItem(
            icon = FileMetaFormatter.iconFor(file),
            title = file.name,
            subtitle = FileMetaFormatter.sizeText(file.size),
            trailing = PlainTrailing,
            modifier = Modifier,
            showDivider = index != files.lastIndex,
            trailingMeta = FileMetaFormatter.detailText(file),
            onClick = remember(onRemove, file) { { onRemove(file) } },
        )
    }
}
