package unzip.shartine.mobile.feature.home.main

/** Show only the selected items. */
private class RecentViewSelectedHandler(
  private val viewModel: HomeViewModel,
) : () -> Unit { override fun invoke() = viewModel.showSelectedOnly(true) }
