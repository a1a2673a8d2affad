/*
 * Draws one row of a grouped file list. For the file at items[index] it gathers the icon and
 * date from FileMetaFormatter, the meta text and trailing content from the supplied functions, a
 * corner-shaped modifier and a divider flag. It then passes all of these, with a click lambda kept
 * across recompositions, to FileListItem. Position checks compare index against
 * files.lastIndex, while the file itself is taken from items.
 */
package unzip.shartine.mobile.feature.filemanage.category

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import common.Dimens
import common.FileMetaFormatter
import o.RowTrailing
import unzip.shartine.mobile.core.designsystem.p036.FileListItem
import unzip.shartine.mobile.core.filescan.index.IndexedFile

class FileRowContent(
    private val items: List<IndexedFile>,
    private val files: List<IndexedFile>,
    private val meta: (IndexedFile) -> String,
    private val trailing: (IndexedFile) -> RowTrailing,
    private val onClick: (IndexedFile) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val file = items[index]
        // Only the first and last rows of the group get rounded corners.
        val top = if (index == 0) Dimens.cornerRadius else 0.dp
        // With three files, row 0 gets only the top radius, row 2 only the bottom one and row 1
        // neither; a single file gets both.
        val bottom = if (index == files.lastIndex) Dimens.cornerRadius else 0.dp
        // The last row never shows a divider, and that includes a list with only one row.
        FileListItem(
            FileMetaFormatter.iconFor(file),
            file.name,
            meta(file),
            trailing(file),
            Modifier.clip(RoundedCornerShape(top, top, bottom, bottom)),
            index != files.lastIndex,
            FileMetaFormatter.detailText(file),
            // The click lambda is rebuilt only when onClick or file changes.
            remember(onClick, file) { { onClick(file) } },
        )
    }
}
