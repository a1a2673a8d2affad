/*
 * Builds a finish callback from the store and delegate with h9, and a handler from travelPx and
 * the delegate with yY, then passes both with scope to d.f.
 */
package unzip.shartine.mobile.feature.filemanage.category

import androidx.compose.foundation.gestures.d
import o.ImportHandleStore
import o.Tg0
import o.h9
import o.xs0
import o.yY

/** Runs the import handle's drag gesture detection in [scope]. */
suspend fun importHandleDrag(
    store: ImportHandleStore,
    delegate: Tg0,
    travelPx: Float,
    scope: xs0,
) {
    val finish = h9(store, 11, delegate)
    d.f(
        scope,
        finish,
        yY(travelPx, delegate, 0),
    )
}
