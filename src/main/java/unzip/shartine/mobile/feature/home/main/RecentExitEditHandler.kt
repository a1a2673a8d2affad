package unzip.shartine.mobile.feature.home.main

/** Leaves edit mode. */
private class RecentExitEditHandler(
  private val viewModel: HomeViewModel,
) : () -> Unit { override fun invoke() = viewModel.exitEdit() }
