/*
 * Redraws the filtered list after each filter change. In select mode it also resyncs the selection
 * count and posts a UiEvent.
 */
package unzip.shartine.mobile.feature.tencent.fragment

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import unzip.shartine.mobile.feature.filemanage.shared.ShareEvent as UiEvent

internal suspend fun FragmentAppPhoto.observeFilter() {
    // collectLatest cancels a pending delay when a newer change arrives. Three changes 100 ms
    // apart therefore give one redraw, 250 ms after the last.
    filterStore.changes.collectLatest {
        // Short pause so rapid filter changes only refresh once
        delay(250L)
        adapter.submit(getFilteredItems(), selectMode)
        if (selectMode) {
            updateSelectCount(adapter.selectedItems().size)
            appEvents.events.tryEmit(
                UiEvent(false, settings.selectedCount())
            )
        }
    }
}
