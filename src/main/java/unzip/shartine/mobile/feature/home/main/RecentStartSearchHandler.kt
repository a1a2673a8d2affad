package unzip.shartine.mobile.feature.home.main

/** Enter search mode. */
private class RecentStartSearchHandler(
  private val viewModel: HomeViewModel,
) : () -> Unit { override fun invoke() { viewModel.searching.value = true } }
