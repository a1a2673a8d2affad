/*
 * The VIP tab's state and the common.* name of the refresh signal.
 */
package common

import unzip.shartine.mobile.core.network.response.ComboItem

data class VipUiState(val strategyList: List<ComboItem> = emptyList())

typealias VipRefreshSignal = o.VipRefreshSignal
