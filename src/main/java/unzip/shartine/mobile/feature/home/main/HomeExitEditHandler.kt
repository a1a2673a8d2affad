package unzip.shartine.mobile.feature.home.main

/** Leaves edit mode. */
private class HomeExitEditHandler(
  private val viewModel: HomeViewModel,
) : () -> Unit { override fun invoke() = viewModel.exitEdit() }
