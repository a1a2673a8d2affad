/*
 * Runs its check only while search or edit mode is on, so outside both modes the list is never
 * moved.
 */
package unzip.shartine.mobile.feature.home.main

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

/**
 * While searching or editing, scrolls the list to its second item if the first one is still visible.
 */
private class HomeListRefreshScroll(
  private val viewModel: HomeViewModel,
  private val listState: LazyListState,
) {
  suspend operator fun invoke(
      scope: CoroutineScope,
  ) {
    // The list moves only while the first visible item is below 1; at 0 this scrolls to item 1.
    if ((viewModel.searching.value || viewModel.isEditMode()) && listState.firstVisibleItemIndex < 1) {
      listState.scrollToItem(1)
    }
  }
}
