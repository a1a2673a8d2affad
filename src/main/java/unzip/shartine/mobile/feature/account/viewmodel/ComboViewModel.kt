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
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import o.Analytics
import o.Effect
import o.ErrorMessageEvent
import o.PayOrder
import o.PayState
import o.Payer
import o.StartPayEvent
import unzip.shartine.mobile.core.data.internal.VipRepository
import unzip.shartine.mobile.core.domain.ConfirmVipOrderUseCase
import unzip.shartine.mobile.core.domain.PlaceVipOrderUseCase
import unzip.shartine.mobile.core.network.response.ComboItem
import unzip.shartine.mobile.core.pay.PayChannel

enum class ComboLoading { None, Options, Order, Confirm }

data class ComboState(
    val loading: ComboLoading = ComboLoading.None,
    val options: List<ComboItem> = emptyList(),
    val failed: Boolean = false,
)

class ComboViewModel(
    internal val vipRepository: VipRepository,
    internal val placeUseCase: PlaceVipOrderUseCase,
    internal val confirmUseCase: ConfirmVipOrderUseCase,
    internal val analytics: Analytics,
) : ViewModel() {

    internal val state = MutableStateFlow(ComboState())

    internal val events = Channel<Any>(Channel.BUFFERED)

    /** The order placed last; the screen confirms it after paying. */
    var currentOrder: PayOrder? = null

    /** The screen's payer of each channel (the graph injects them into the screen). */
    var payers: Map<PayChannel, Payer> = emptyMap()

    val combosFlow = state.map {
        when {
            it.loading == ComboLoading.Options -> Effect.Loading
            it.failed -> Effect.Error
            it.options.isEmpty() -> Effect.Idle
            else -> Effect.Success(it.options)
        }
    }.distinctUntilChanged()

    val payState = events.receiveAsFlow().map {
        when (it) {
            is StartPayEvent -> PayState.NeedPay(payers.getValue(it.payload.channel), it.payload, it.payload.channel.tag)
            is ErrorMessageEvent -> PayState.CreateOrderFailed
            else -> PayState.Idle
        }
    }

    fun loadCombos() {
        state.update { it.copy(loading = ComboLoading.Options, failed = false) }
        viewModelScope.launch { loadVipInfo() }
    }

    fun createOrder(tag: String, id: Int) {
        state.update { it.copy(loading = ComboLoading.Order) }
        viewModelScope.launch { saveOrder(PayChannel.entries.first { it.tag == tag }, id.toLong()) }
    }

    fun confirmOrder(orderNo: String, channel: PayChannel) {
        state.update { it.copy(loading = ComboLoading.Confirm) }
        viewModelScope.launch { confirm(orderNo, channel) }
    }
}
