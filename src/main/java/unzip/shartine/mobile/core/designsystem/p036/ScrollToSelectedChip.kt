/*
 * Guards a chip-row request so that only an index inside the label list reaches the list state.
 */
package unzip.shartine.mobile.core.designsystem.p036

import androidx.compose.foundation.lazy.LazyListState

/**
 * Scrolls the list to the selected chip when the index lies within [labels].
 */
suspend fun scrollToSelectedChip(
    selectedIndex: Int,
    labels: List<String>,
    scrollState: LazyListState,
) {
    // A negative index or an empty list skips the call.
    if (selectedIndex in labels.indices) {
        scrollState.animateScrollToItem(selectedIndex)
    }
}
