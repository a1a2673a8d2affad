/*
 * Settles the pull-down import handle when the drag ends: pulled at least half its travel, it
 * opens the import; either way it springs back.
 */
package o

import androidx.compose.runtime.MutableFloatState

class ImportHandleStore(private val travelPx: Float, private val onPulled: () -> Unit) {
    fun settle(offset: MutableFloatState) {
        if (offset.floatValue >= travelPx / 2) onPulled()
        offset.floatValue = 0f
    }
}
