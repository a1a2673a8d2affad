/*
 * The main tabs' bottom bar: one item per tab (icon over label), the item of the current
 * destination highlighted; a tap reports the item's index.
 */
package o

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unzip.shartine.mobile.R

/** A bottom bar tab: its label, icon and navigation destination. */
class BottomNavItem(val label: String, val iconRes: Int, val destId: Int)

/**
 * The order of this list sets each tab's index: MainBottomBar looks the current destination up
 * here and highlights the drawn item at the same position, so the items passed in must follow this
 * order.
 */
val bottomNavItems = listOf(
    BottomNavItem("首页", R.drawable.tab_home, R.id.fileManageDest),
    BottomNavItem("文件库", R.drawable.tab_library, R.id.libraryDest),
    BottomNavItem("工具", R.drawable.tab_tools, R.id.toolsDest),
    BottomNavItem("我的", R.drawable.tab_my, R.id.myVipDest),
)

class NavBarItem(val label: String, val iconRes: Int)

/**
 * onSelect gets the tapped index, not a destination id; mapping it back to a destination is left
 * to the caller.
 */
@Composable
fun MainBottomBar(items: List<NavBarItem>, selectedDestId: Int, onSelect: (Int) -> Unit) {
    /**
     * This is -1 when no entry has the destination, and then no item is highlighted; for example,
     * R.id.toolsDest gives 2, the third item.
     */
    val selected = bottomNavItems.indexOfFirst { it.destId == selectedDestId }
    Row(Modifier.fillMaxWidth().background(Color.White).padding(vertical = 6.dp)) {
        items.forEachIndexed { index, item ->
            val color = if (index == selected) Color(0xFF2F6BFF) else Color(0xFF999999)
            // Equal weights split the row evenly, and the whole column, icon and label, takes the
            // tap.
            Column(
                Modifier.weight(1f).clickable { onSelect(index) },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Only the label colour follows the selection; the icon is drawn untinted and has
                // no content description.
                Image(painterResource(item.iconRes), null, Modifier.size(24.dp))
                Text(item.label, color = color, fontSize = 11.sp)
            }
        }
    }
}
