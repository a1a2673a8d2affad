/*
 * Draws the page bitmap at the given index as an Image padded by 8dp horizontally and 4dp
 * vertically.
 */
package unzip.shartine.mobile.feature.viewer.ofd

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp

/**
 * itemContent { index -> ... }
 */
class ItemContentLambda(private val items: List<Bitmap>) {
    /**
     * Declared as a LazyItemScope extension, so it can only be called from inside a lazy list
     * item.
     */
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        val bitmap = items[index]
        // A null contentDescription makes accessibility services treat the page image as
        // decorative.
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 4.dp),
        )
    }
}
