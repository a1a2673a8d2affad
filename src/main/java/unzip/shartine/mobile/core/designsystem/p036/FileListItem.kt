/*
 * One row of a file list: the file's icon, its title and subtitle, an optional meta text on the
 * right and the row's trailing part, which is either nothing or an open button with its own
 * action. A tap anywhere else on the row runs onClick. Every row but a group's last draws a
 * divider under its text.
 */
package unzip.shartine.mobile.core.designsystem.p036

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

sealed interface RowTrailing

data object PlainTrailing : RowTrailing

data class ActionTrailing(val onClick: () -> Unit) : RowTrailing

@Composable
fun FileListItem(
    icon: Int,
    title: String,
    subtitle: String,
    trailing: RowTrailing,
    modifier: Modifier = Modifier,
    showDivider: Boolean = true,
    trailingMeta: String? = null,
    onClick: () -> Unit,
) {
    Column(modifier.clickable(onClick = onClick)) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(painterResource(icon), contentDescription = null, modifier = Modifier.size(40.dp))
            Column(Modifier.weight(1f).padding(start = 12.dp)) {
                Text(title, color = RowTitle, fontSize = 15.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(subtitle, color = RowSubtitle, fontSize = 12.sp, maxLines = 1)
            }
            if (trailingMeta != null) Text(trailingMeta, color = RowSubtitle, fontSize = 12.sp)
            if (trailing is ActionTrailing) {
                TextButton(onClick = trailing.onClick) { Text("打开", color = Brand) }
            }
        }
        if (showDivider) HorizontalDivider(Modifier.padding(start = 68.dp), color = RowDivider)
    }
}
