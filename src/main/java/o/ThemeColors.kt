/*
 * The settings screen's colours: its system bars and page background.
 */
package o

import androidx.compose.ui.graphics.Color

object ThemeColors {
    val statusBar = Color(0xFFF4F5F7)
    val navigationBar = Color(0xFFF4F5F7)
}
