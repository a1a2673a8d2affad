/*
 * Marks a refresh as running, calls onRefresh, then clears the flag after a fixed 2222 ms delay.
 */
package unzip.shartine.mobile.feature.account

import kotlinx.coroutines.delay
import o.MutableStateHolder

private suspend fun refreshOnce(onRefresh: () -> Unit, isRefreshing: MutableStateHolder<Boolean>) {
    isRefreshing.value = true
    onRefresh()
    delay(2222L)
    isRefreshing.value = false
}
