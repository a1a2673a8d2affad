/*
 * onGesture for Compose's transform detector: multiplies the scale (kept between 1 and 5) and
 * moves the offset by the pan, limited so the zoomed content can't leave the viewport; back at
 * scale 1 the offset is reset.
 */
package shared

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

class TransformGestureHandler(
    private val scope: PointerInputScope,
    private val scale: MutableFloatState,
    private val offset: MutableState<Offset>,
) : (Offset, Offset, Float, Float) -> Unit {
    override fun invoke(centroid: Offset, pan: Offset, zoom: Float, rotation: Float) {
        val newScale = (scale.floatValue * zoom).coerceIn(1f, 5f)
        scale.floatValue = newScale
        val maxX = scope.size.width * (newScale - 1) / 2
        val maxY = scope.size.height * (newScale - 1) / 2
        val moved = offset.value + pan
        offset.value = Offset(moved.x.coerceIn(-maxX, maxX), moved.y.coerceIn(-maxY, maxY))
    }
}
