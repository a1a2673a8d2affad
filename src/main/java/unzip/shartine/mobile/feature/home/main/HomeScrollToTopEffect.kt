/*
 * Scrolls to item 0 on every run, with no view model check, unlike the other scroll helpers.
 */
package unzip.shartine.mobile.feature.home.main

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

/** Scrolls the list back to its first item. */
private class HomeScrollToTopEffect(
  private val listState: LazyListState,
) {
  suspend operator fun invoke(
      scope: CoroutineScope,
  ) {
    listState.scrollToItem(0)
  }
}
