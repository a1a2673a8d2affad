/*
 * Colours, sizes and text styles of the design system's chips and file rows.
 */
package unzip.shartine.mobile.core.designsystem.p036

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * ChipSelectedBorder and ChipSelectedContent reuse this colour, and so does the open button in
 * FileListItem.
 */
val Brand = Color(0xFF2F7CF6)

val ChipBackground = Color(0xFFFFFFFF)
val ChipBorder = Color(0xFFE3E5E9)
val ChipContent = Color(0xFF555C6A)
val ChipSelectedBackground = Color(0xFFEAF2FE)
val ChipSelectedBorder = Brand
val ChipSelectedContent = Brand
val ChipMinHeight = 34.dp
val ChipLabelStyle = TextStyle(fontSize = 13.sp)

/**
 * FileListItem uses these three colours for the title, for the subtitle and meta text, and for the
 * divider under each row.
 */
val RowTitle = Color(0xFF1F2329)
val RowSubtitle = Color(0xFF8F959E)
val RowDivider = Color(0xFFEFF0F2)
