package unzip.shartine.mobile.feature.home.main

/** Set search keyword. */
private class RecentKeywordHandler(
  private val viewModel: HomeViewModel,
) : (String) -> Unit { override fun invoke(keyword: String) { viewModel.keyword.value = keyword } }
