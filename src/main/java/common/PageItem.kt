/*
 * One page in the PDF page editor: its thumbnail, its index in the source file, and the user's
 * selection and extra rotation, held as snapshot state so the grid redraws when they change.
 */
package common

import android.graphics.Bitmap
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class PageItem(val bitmap: Bitmap, val index: Int) {
    var selected by mutableStateOf(false)
    var rotation by mutableIntStateOf(0)
}
