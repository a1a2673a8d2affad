/*
 * The app's Compose theme: Material 3 with the brand colours on a light surface.
 */
package unzip.shartine.mobile.core.designsystem

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(primary = Color(0xFF212529), background = Color(0xFFF5F5F5)),
        content = content,
    )
}
