/*
 * Moves focus to the node tied to the given FocusRequester when it is launched as a coroutine
 * effect.
 */
package unzip.shartine.mobile.core.fileops.ui

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

private class FocusRequestEffect(
    private val focusRequester: FocusRequester,
) {
    suspend operator fun CoroutineScope.invoke() {
        focusRequester.requestFocus()
    }
}
