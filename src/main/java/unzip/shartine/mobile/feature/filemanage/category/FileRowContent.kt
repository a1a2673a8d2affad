/*
 * Draws one row of a grouped file list. For the file at items[index] it gathers the icon and
 * subtitle from FileDisplay, the meta text and trailing content from the supplied functions, a
 * corner-shaped modifier and a divider flag. It then passes all of these, with a click lambda kept
 * across recompositions, to FileListItem.Content. Position checks compare index against
 * files.lastIndex, while the file itself is taken from items.
 */
package unzip.shartine.mobile.feature.filemanage.category

import kotlin.jvm.internal.Lambda
import o.Dimens
import o.FileDisplay
import o.IndexedFile
import o.Kf0
import o.LazyItemScope
import o.RowTrailing
import o.ra0
import o.sC0
import o.vr
import o.wr
import unzip.shartine.mobile.core.designsystem.p036.FileListItem

class FileRowContent(
    private val items: List<IndexedFile>,
    private val files: List<IndexedFile>,
    private val meta: (IndexedFile) -> String,
    private val trailing: (IndexedFile) -> RowTrailing,
    private val onClick: (IndexedFile) -> Unit,
) : Lambda<Unit>(4),
    (LazyItemScope, Int, wr, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: wr, changed: Int) {
        val composerImpl = composer as androidx.compose.runtime.d
        var dirty = changed
        // dirty starts as changed and gains bits for scope and index only when the caller left
        // them unset; for example, changed 0 with both checks false becomes 2 or 16, which is 18.
        if ((changed and 6) == 0) {
            dirty = changed or (if (composerImpl.f(scope)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.d(index)) 32 else 16)
        }
        // The row is skipped only when dirty masked with 0x93 equals 146 and composerImpl.x() is
        // true; 18 masked gives 18, so that row is drawn.
        if ((dirty and 0x93) == 146 && composerImpl.x()) {
            composerImpl.L()
            return
        }
        val file = items[index]
        composerImpl.R(-2144938186)
        // Only the first and last rows of the group get rounded corners.
        val top = if (index == 0) Dimens.groupCornerRadius else 0f
        // With three files, row 0 gets only the top radius, row 2 only the bottom one and row 1
        // neither; a single file gets both.
        val bottom = if (index == files.lastIndex) Dimens.groupCornerRadius else 0f
        val icon = FileDisplay.iconRes(file)
        val metaText = meta(file)
        val trailingContent = trailing(file)
        val modifier = ra0.Q(Kf0.a, sC0.c(top, top, bottom, bottom))
        // The last row never shows a divider, and that includes a list with only one row.
        val showDivider = index != files.lastIndex
        val subtitle = FileDisplay.subtitle(file)
        composerImpl.R(-623360903)
        val keysChanged = composerImpl.f(onClick) or composerImpl.h(file)
        var clickAction = composerImpl.G()
        // The click lambda is rebuilt only when the checks on onClick or file return true or the
        // stored slot is vr.a; otherwise the stored lambda is reused.
        if (keysChanged || clickAction === vr.a) {
            clickAction = { onClick(file) }
            composerImpl.b0(clickAction)
        }
        composerImpl.p(false)
        FileListItem.Content(
            icon,
            file.name,
            metaText,
            trailingContent,
            modifier,
            showDivider,
            subtitle,
            clickAction as () -> Unit,
            composerImpl,
            0,
            0,
        )
        composerImpl.p(false)
    }
}
