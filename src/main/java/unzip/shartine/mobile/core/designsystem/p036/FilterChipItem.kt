/*
 * Adds one clickable, pill-shaped chip per label to a lazy list and highlights the chip whose
 * index equals selectedIndex. Each chip takes the selected or the plain colour set, can show a
 * leading icon, and reports its own index through onItemSelected. The caller owns the selection
 * and must pass the new index back in before the highlight moves.
 */
package unzip.shartine.mobile.core.designsystem.p036

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

/**
 * itemIcons may be null or shorter than items, and chips without a matching entry show text only.
 * An out-of-range selectedIndex, such as -1, leaves every chip unselected.
 */
fun LazyListScope.FilterChipItem(
    items: List<String>,
    selectedIndex: Int,
    itemIcons: List<Int>?,
    onItemSelected: (Int) -> Unit
) {
    itemsIndexed(items) { index, item ->
        val isSelected = index == selectedIndex
        // The same shape both clips the background and draws the border, so the outline follows
        // the rounded edge.
        val shape = CircleShape

        // 正确的 API 使用：无则空值传 null（返回 Int?）
        val iconRes = itemIcons?.getOrNull(index)

        val bgColor = if (isSelected) ChipSelectedBackground else ChipBackground
        val borderColor = if (isSelected) ChipSelectedBorder else ChipBorder
        val contentColor = if (isSelected) ChipSelectedContent else ChipContent

        // clickable comes after clip, so the touch ripple stays inside the pill. The start padding
        // is 10dp with an icon and 14dp without one, which matches the end padding for text-only
        // chips.
        Row(
            modifier = Modifier
                .heightIn(min = ChipMinHeight)
                .clip(shape)
                .background(bgColor)
                .border(1.dp, borderColor, shape)
                .clickable(role = Role.Tab) { onItemSelected(index) }
                .padding(
                    start = if (iconRes == null) 14.dp else 10.dp,
                    top = 7.dp,
                    end = 14.dp,
                    bottom = 7.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has no content description, so accessibility services read only the label.
            if (iconRes != null) {
                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
                Spacer(modifier = Modifier.width(6.dp))
            }

            // maxLines = 1 keeps every chip one line tall, so a long label is cut off instead of
            // wrapping.
            Text(
                text = item,
                color = contentColor,
                maxLines = 1,
                style = ChipLabelStyle
            )
        }
    }
}
