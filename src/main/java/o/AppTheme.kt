/*
 * Colours and sizes of the home screen's entry tiles.
 */
package o

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object AppColors {
    val IconTile = Color(0xFFEFF4FF)
    val EntryLabel = Color(0xFF333333)
}

object AppDimens {
    val EntryCorner = 10.dp
}
