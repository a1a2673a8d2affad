package unzip.shartine.mobile.feature.home.main

/** Enter edit mode. */
private class RecentStartEditHandler(
  private val viewModel: HomeViewModel,
) : () -> Unit { override fun invoke() { viewModel.editing.value = true } }
