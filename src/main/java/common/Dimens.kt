/*
 * Shared sizes of the file lists.
 */
package common

import androidx.compose.ui.unit.dp

object Dimens {
    val cornerRadius = 12.dp
}
