/*
 * The VIP purchase screen's view model: the package list and what is loading in state, the order
 * placed last, and one-off events for the screen (start paying, messages, confirm outcomes). The
 * steps themselves are in ComboViewModelLoadVipInfo, ComboViewModelSaveOrder and
 * ComboViewModelConfirm.
 */
package unzip.shartine.mobile.feature.account.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import o.Analytics
import unzip.shartine.mobile.core.data.internal.VipRepository
import unzip.shartine.mobile.core.domain.ConfirmVipOrderUseCase
import unzip.shartine.mobile.core.domain.PlaceVipOrderUseCase
import unzip.shartine.mobile.core.network.response.ComboItem
import unzip.shartine.mobile.core.pay.PayChannel

enum class ComboLoading { None, Options, Order, Confirm }

data class ComboState(
    val loading: ComboLoading = ComboLoading.None,
    val options: List<ComboItem> = emptyList(),
)

class ComboViewModel(
    internal val vipRepository: VipRepository,
    internal val placeUseCase: PlaceVipOrderUseCase,
    internal val confirmUseCase: ConfirmVipOrderUseCase,
    internal val analytics: Analytics,
) : ViewModel() {

    internal val state = MutableStateFlow(ComboState())

    internal val events = Channel<Any>(Channel.BUFFERED)

    internal var pendingOrderNo: String? = null

    fun loadCombos() {
        state.update { it.copy(loading = ComboLoading.Options) }
        viewModelScope.launch { loadVipInfo() }
    }

    fun createOrder(tag: String, id: Int) {
        state.update { it.copy(loading = ComboLoading.Order) }
        viewModelScope.launch { saveOrder(PayChannel.entries.first { it.tag == tag }, id.toLong()) }
    }

    fun confirmOrder(channel: PayChannel) {
        val orderNo = pendingOrderNo ?: return
        state.update { it.copy(loading = ComboLoading.Confirm) }
        viewModelScope.launch { confirm(orderNo, channel) }
    }
}
