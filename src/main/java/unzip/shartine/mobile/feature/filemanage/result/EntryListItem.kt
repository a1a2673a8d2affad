/*
 * Draws one row of the result list as part of a joined card. The row's position decides which
 * corners are rounded and whether a divider is drawn. The entry type decides between folder and
 * file content. Folder taps go to the view model, while a file row sends a body tap to the caller
 * and its trailing action to the view model.
 */
package unzip.shartine.mobile.feature.filemanage.result

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import common.ActionTrailing
import common.Dimens
import common.ResultEntry.FileEntry
import common.FileMetaFormatter
import common.FolderEntry
import common.PlainTrailing
import common.ResultEntry
import unzip.shartine.mobile.R
import unzip.shartine.mobile.core.designsystem.p036.FileListItem

@Composable
internal fun LazyItemScope.EntryListItem(
    index: Int,
    items: List<ResultEntry>,
    entries: List<ResultEntry>,
    viewModel: ResultFolderViewModel,
    onOpenFile: (FileEntry) -> Unit,
) {
    // 一组连续的小卡片：首项、末项和中间项的圆角连接方式不同。
    val entry = items[index]
    // Only the first row rounds its top corners and only the last rounds its bottom corners. A
    // one-row list, with index 0 and lastIndex 0, rounds all four.
    val startRadius = if (index == 0) Dimens.cornerRadius else 0.dp
    val endRadius = if (index == entries.lastIndex) Dimens.cornerRadius else 0.dp
    val itemShape = RoundedCornerShape(
        topStart = startRadius,
        topEnd = startRadius,
        bottomStart = endRadius,
        bottomEnd = endRadius,
    )
    val itemModifier = Modifier.clip(itemShape)
    // The last row gets no divider, so no line is drawn under the card's rounded bottom.
    val showDivider = index != entries.lastIndex

    // Each click lambda is wrapped in remember, keyed on its handler and entry, so recomposing
    // with the same inputs passes FileListItem the same instance.
    when (entry) {
        is FolderEntry -> FileListItem(
            icon = R.drawable.ic_p036_folder,
            title = entry.name,
            subtitle = "${entry.count} 项",
            trailing = PlainTrailing,
            modifier = itemModifier,
            showDivider = showDivider,
            onClick = remember(viewModel, entry) { { viewModel.openFolder(entry) } },
        )
        is FileEntry -> {
            val file = entry.file
            FileListItem(
                icon = FileMetaFormatter.iconFor(file),
                title = file.name,
                subtitle = FileMetaFormatter.sizeText(file.size),
                trailing = ActionTrailing(remember(viewModel, entry) { { viewModel.openFile(entry) } }),
                modifier = itemModifier,
                showDivider = showDivider,
                trailingMeta = FileMetaFormatter.detailText(file),
                onClick = remember(onOpenFile, entry) { { onOpenFile(entry) } },
            )
        }
    }
}
