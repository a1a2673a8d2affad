/*
 * Draws one cell of a thumbnail grid for the entry at a given index: a rounded, clickable box.
 * Inside the box a format icon sits under the thumbnail, and the thumbnail's callback writes a
 * boolean state, kept per entry id, that chooses the label style. When selecting is true, a tinted
 * overlay marks checked entries and a round check icon shows the result of isChecked.
 */
package unzip.shartine.mobile.feature.filemanage.category

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import common.GridParts
import common.MediaEntry
import common.MediaFormat
import common.Palette
import common.Tints
import unzip.shartine.mobile.R
import unzip.shartine.mobile.core.filescan.index.FileKind

/** 缩略图网格的单个条目：缩略图、视频标记、底部文字，选择模式下再加勾选遮罩与勾选图标。 */
class ThumbnailGridItemContent(
    private val items: List<MediaEntry>,
    private val isChecked: (MediaEntry) -> Boolean,
    private val onClick: (MediaEntry) -> Unit,
    private val selecting: Boolean,
) {
    @Composable
    operator fun LazyGridItemScope.invoke(index: Int) {
        // An index outside items throws IndexOutOfBoundsException before anything is drawn.
        val entry = items[index]
        // This single result drives both the overlay and the check icon.
        val checked = isChecked(entry)
        // 以条目 id 为键记住缩略图是否已加载
        val loaded = remember(entry.id) { mutableStateOf(false) }
        // The clip is applied before the background, so Palette.thumbBackground fills only the
        // 13-unit rounded shape.
        Box(
            Modifier.aspectRatio(1.0f).clip(RoundedCornerShape(13.dp)).background(Palette.thumbBackground, RectangleShape)
                .clickable(onClick = remember(onClick, entry) { { onClick(entry) } }),
        ) {
            // The format icon, 31 units in size, is drawn before the thumbnail, so the thumbnail is
            // layered over it inside the box.
            Image(painterResource(MediaFormat.iconFor(entry)), null, Modifier.size(31.dp))
            // Thumbnail reaches the loaded state only through this setter.
            GridParts.Thumbnail(entry.thumbnailSource, remember(loaded) { { value: Boolean -> loaded.value = value } })
            // Only entries of kind FileKind.VIDEO get the badge, and it is drawn after the thumbnail,
            // so it sits on top.
            if (entry.kind == FileKind.VIDEO) {
                GridParts.VideoBadge()
            }
            // The same 7-unit inset is used both for the label offset and for the check mark margin.
            val inset = 7.dp
            // The label style follows loaded.value: loadedLabelStyle once it is true,
            // placeholderLabelStyle while it is still false, which is the case for every new id.
            Text(
                MediaFormat.formatLabel(entry.detail),
                Modifier.align(Alignment.BottomStart).padding(start = inset, bottom = 6.dp),
                maxLines = 1,
                style = if (loaded.value) GridParts.loadedLabelStyle else GridParts.placeholderLabelStyle,
            )
            // Outside selection mode no overlay or check icon is drawn, even for entries that are
            // checked.
            if (selecting) {
                // A checked cell gets a full-cell overlay of Tints.overlayColor at 0.35 alpha, drawn
                // above the thumbnail and the label.
                if (checked) {
                    Box(Modifier.fillMaxSize().background(Tints.overlayColor.copy(alpha = 0.35f), RectangleShape))
                }
                // The icon drawable and its content description both switch on checked; the mark is 22
                // units, with a circular backing of overlayColor at 0.6 alpha.
                Image(
                    painterResource(if (checked) R.drawable.p036_check_on else R.drawable.p036_check_off),
                    if (checked) "\u5df2\u9009\u4e2d" else "\u672a\u9009\u4e2d",
                    Modifier.align(Alignment.TopEnd).padding(inset).size(22.dp)
                        .background(Tints.overlayColor.copy(alpha = 0.6f), CircleShape),
                )
            }
        }
    }
}
