/*
 * Adds one lazy-list item per home entry, in list order. Each item looks up its entry by index,
 * and a tap passes that entry to onEntry. The brandMarks flag applies to every tile in the call:
 * each icon is drawn either as full-size artwork or as a smaller glyph on a tinted tile.
 */
package unzip.shartine.mobile.feature.home.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import o.AppColors
import o.AppDimens

/**
 * One clickable tile per entry: the icon (as a brand mark, or on a rounded tile)
 * above a centered label of at most two lines.
 */
internal fun LazyListScope.homeAboveItemContent(
    items: List<HomeEntry>,
    itemWidth: Dp,
    onEntry: (HomeEntry) -> Unit,
    brandMarks: Boolean,
) {
    // No key is given, so items are identified by position. The content type is built from
    // HomeAboveNullKey, so every index yields null and all tiles share one content type.
    items(
        count = items.size,
        contentType = HomeAboveContentType(HomeAboveNullKey, items),
    ) { index ->
        val entry = items[index]
        // Clip comes before clickable, so the press indication stays inside the rounded corners.
        // Padding comes after it, so the tap area includes the vertical padding.
        Column(
            modifier =
                Modifier
                    .width(itemWidth)
                    .clip(RoundedCornerShape(AppDimens.EntryCorner))
                    .clickable(role = Role.Button) { onEntry(entry) }
                    .padding(vertical = 4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A brand mark fills the whole 40 dp with no background. Any other icon sits at 26 dp,
            // centred on a 40 dp tile, so both variants take the same space.
            if (brandMarks) {
                // Icons have no content description; the label below names the tile.
                Image(
                    painter = painterResource(entry.icon),
                    contentDescription = null,
                    modifier = Modifier.size(40.dp),
                )
            } else {
                Box(
                    modifier =
                        Modifier
                            .size(40.dp)
                            .background(AppColors.IconTile, RoundedCornerShape(13.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    Image(
                        painter = painterResource(entry.icon),
                        contentDescription = null,
                        modifier = Modifier.size(26.dp),
                    )
                }
            }
            Spacer(modifier = Modifier.height(5.dp))
            // Long labels stop at two 15 sp lines with an ellipsis, so a tile is never taller than
            // the icon, the 5 dp gap and two lines.
            Text(
                text = entry.label,
                color = AppColors.EntryLabel,
                fontSize = 11.sp,
                textAlign = TextAlign.Center,
                lineHeight = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
}
