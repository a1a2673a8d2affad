/*
 * Consumes a posted recent-filter request by resetting search and sort on the shared view model
 * and storing the filter. It then bumps submitCounter and clears the request so each one is
 * applied once.
 */
package unzip.shartine.mobile.feature.home.main

import common.RecentFilterRequests

import unzip.shartine.mobile.core.designsystem.sort.SortOrder

/**
 * 应用"最近使用筛选"结果。
 *
 * - 父层若在选择模式 → 退出。
 * - 父层清空搜索态（isSearchActive=false / searchQuery="" / sortOrder=TimeNewest）。
 * - 父层把 pendingRecentFilter 写为 [RecentFilter]。
 * - submitCounter++。
 * - 清除已处理的筛选请求。
 */
internal fun HomeFragment.applyRecentFilter(value: RecentFilter?) {
    val filter = value ?: return
    viewModel.also { vm ->
        if (vm.isSelectionMode()) vm.exitSelectionMode()
        vm.isSearchActive.value = false
        vm.searchQuery.value = ""
        vm.setSortOrder(SortOrder.TimeNewest)
        vm.pendingRecentFilter.value = filter
        // Incremented rather than set, so submitting an equal filter twice still counts as a
        // change.
        vm.submitCounter.value++
        RecentFilterRequests.post(null)
    }
}
