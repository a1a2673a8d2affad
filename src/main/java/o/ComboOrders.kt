/*
 * The VIP order steps' results and the events the purchase view model sends its
 * screen.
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
