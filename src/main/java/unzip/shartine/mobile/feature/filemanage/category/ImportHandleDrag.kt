/*
 * Detects vertical drags on the import handle: each drag moves the delegate's offset within
 * travelPx, and the drag's end hands the offset to the store to settle.
 */
package unzip.shartine.mobile.feature.filemanage.category

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope
import o.ImportHandleStore

/** Runs the import handle's drag gesture detection in [scope]. */
suspend fun importHandleDrag(
    store: ImportHandleStore,
    delegate: MutableFloatState,
    travelPx: Float,
    scope: PointerInputScope,
) {
    scope.detectVerticalDragGestures(
        onDragEnd = { store.settle(delegate) },
        onVerticalDrag = { _, dy -> delegate.floatValue = (delegate.floatValue + dy).coerceIn(0f, travelPx) },
    )
}
