/*
 * Feeds Compose's transform gesture detector into TransformGestureHandler. The handler gets this
 * pointer scope plus the caller's scale and offset state. The function suspends for as long as the
 * enclosing pointerInput block keeps listening.
 */
package unzip.shartine.mobile.feature.viewer.ofd

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import shared.TransformGestureHandler

/**
 * 把检测到的变换手势交给 [TransformGestureHandler]，状态 [scale]/[offset] 由 Composable 持有并传入。
 *
 * @param scale 缩放比例，手势时更新。
 * @param offset 平移偏移量，手势时更新。
 */
internal suspend fun PointerInputScope.detectScaleAndOffset(
    scale: MutableFloatState,
    offset: MutableState<Offset>,
) {
    detectTransformGestures(
        onGesture = TransformGestureHandler(this, scale, offset),
    )
}
