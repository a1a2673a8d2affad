/*
 * The VIP order steps' results, the events the purchase view model sends its screen and the
 * states its screen collects.
 */
package o

import unzip.shartine.mobile.core.domain.ConfirmVipOrderUseCase

sealed interface SaveOrderOutcome

data class SaveOrderSuccess(val orderNo: String, val payload: PayOrder) : SaveOrderOutcome

data object SaveOrderInvalidPayload : SaveOrderOutcome

data class SaveOrderFailure(val errCode: Int?, val errMsg: String?) : SaveOrderOutcome

sealed interface ConfirmOutcome

data object ConfirmSuccess : ConfirmOutcome

data class ConfirmFailure(val stage: ConfirmVipOrderUseCase.Result.Stage, val err: String?) : ConfirmOutcome

/** 下单成功，界面据此调起支付。 */
data class StartPayEvent(val payload: PayOrder)

data class ErrorMessageEvent(val message: String)

data object ConfirmSuccessEvent

/** 确认失败；refresh 为真表示已支付但刷新用户信息失败。 */
data class ConfirmFailureEvent(val refresh: Boolean)

/** 套餐列表的加载状态。 */
sealed interface Effect<out T> {
    data object Idle : Effect<Nothing>
    data object Loading : Effect<Nothing>
    data object Error : Effect<Nothing>
    data class Success<out T>(val data: T) : Effect<T>
}

/** 下单与支付的状态：NeedPay 带着下单时所选渠道的支付器。 */
sealed interface PayState {
    data object Idle : PayState
    data object Paying : PayState
    data object CreateOrderFailed : PayState
    data class NeedPay(val payer: Payer, val order: PayOrder, val channelTag: String) : PayState
}
