/*
 * Acts only when the view model's scroll request value is above zero; at zero or below, the list
 * state is left untouched.
 */
package unzip.shartine.mobile.feature.home.main

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

/** Moves the list to its second item when a scroll is requested. */
private class HomeListStartScroll(
  private val viewModel: HomeViewModel,
  private val listState: LazyListState,
) {
  suspend operator fun invoke(
      scope: CoroutineScope,
  ) {
    if (viewModel.scrollRequest.value > 0) listState.animateScrollToItem(1)
  }
}
