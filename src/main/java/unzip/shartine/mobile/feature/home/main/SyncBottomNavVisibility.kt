package unzip.shartine.mobile.feature.home.main

import unzip.shartine.mobile.feature.home.MainActivity

/** 按选择模式同步底部导航可见性（选择模式隐藏，否则显示）。 */
internal fun HomeFragment.syncBottomNavVisibility() {
    (activity as? MainActivity)?.setBottomNavVisible(!viewModel.isSelectionMode())
}
