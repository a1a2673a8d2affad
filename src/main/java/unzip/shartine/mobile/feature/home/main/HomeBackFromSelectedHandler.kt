package unzip.shartine.mobile.feature.home.main

/** Back from the selected-items view. */
private class HomeBackFromSelectedHandler(
  private val viewModel: HomeViewModel,
) : () -> Unit { override fun invoke() = viewModel.showSelectedOnly(false) }
