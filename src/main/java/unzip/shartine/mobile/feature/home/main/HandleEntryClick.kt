/*
 * Debounces entry taps and logs each accepted one; entries that need file access navigate only
 * from the access callback.
 */
package unzip.shartine.mobile.feature.home.main

/**
 * 首页入口点击（带 300ms 防抖，避免快速点击叠加多个跳转）。
 */
internal fun HomeFragment.onEntryClick(entry: HomeEntry) {
    val now = System.currentTimeMillis()
    // Dropped taps don't move the window: taps at 1000, 1200 and 1350 ms open at 1000 and 1350.
    if (now - lastEntryClickTime < 300L) return
    lastEntryClickTime = now
    analytics.track("home_entry_click", mapOf("entry" to entry.eventName))
    if (entry.needsFileAccess) {
        fileAccess.requestAccess(requireActivity(), "home") { navigateToEntry(entry) }
    } else {
        navigateToEntry(entry)
    }
}
