/*
 * Wraps Compose's transform-gesture detector, forwarding centroid, pan and zoom and dropping the
 * rotation angle.
 */
package unzip.shartine.mobile.feature.viewer.cad

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

/** 捏合缩放手势：把质心、平移和缩放量交给 [onGesture]。 */
internal suspend fun PointerInputScope.detectCadTransformGestures(onGesture: (centroid: Offset, pan: Offset, zoom: Float) -> Unit) {
        // Zoom is a per-event multiplier, where 1f means no change.
        detectTransformGestures { centroid, pan, zoom, _ ->
            onGesture(centroid, pan, zoom)
        }
    }
