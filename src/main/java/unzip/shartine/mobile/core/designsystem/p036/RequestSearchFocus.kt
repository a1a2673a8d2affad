/*
 * Forwards the given focus requester to a single call on it, with no other logic.
 */
package unzip.shartine.mobile.core.designsystem.p036

import androidx.compose.ui.focus.FocusRequester

fun requestSearchFocus(focusRequester: FocusRequester) {
    focusRequester.requestFocus()
}
