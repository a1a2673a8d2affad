/*
 * Turns search off and clears the keyword together, so no old query stays behind.
 */
package unzip.shartine.mobile.feature.home.main

/** Exit search mode. */
private class RecentCancelSearchHandler(
  private val viewModel: HomeViewModel,
) : () -> Unit {
  override fun invoke() {
    viewModel.searching.value = false
    viewModel.keyword.value = ""
  }
}
