/*
 * Places an order for a chosen plan and payment channel and then drives the next step. A success
 * stores the order in currentOrder and sends a StartPayEvent carrying the payment
 * payload, while failures are logged and tracked as analytics failures.
 */
package unzip.shartine.mobile.feature.account.viewmodel

import kotlinx.coroutines.flow.update
import o.ErrorMessageEvent
import o.SaveOrderFailure
import o.SaveOrderInvalidPayload
import o.SaveOrderSuccess
import o.StartPayEvent
import o.trackFailure
import timber.log.Timber
import unzip.shartine.mobile.core.pay.PayChannel

internal suspend fun ComboViewModel.saveOrder(channel: PayChannel, vipStrategyId: Long) {
    val outcome = placeUseCase.execute(channel, vipStrategyId)
    // Loading is cleared before branching, so every outcome, failures included, leaves state not
    // loading.
    state.update { it.copy(loading = ComboLoading.None) }

    when (outcome) {
        is SaveOrderSuccess -> {
            Timber.tag("combo").w("saveOrder = %s", outcome.orderNo)
            // Keep the order number of the placed order.
            currentOrder = outcome.payload
            analytics.track(
                "pay_order_place",
                mapOf("channel" to channel.tag, "strategy_id" to vipStrategyId),
            )
            events.trySend(StartPayEvent(outcome.payload))
        }
        SaveOrderInvalidPayload -> {
            Timber.tag("combo").w("saveOrder returned invalid payload")
            analytics.trackFailure(
                "pay_order_place_fail",
                mapOf("channel" to channel.tag, "err_msg" to "invalid payload"),
            )
            // Only the invalid-payload case sends a user-facing message, while a SaveOrderFailure
            // sends no event at all.
            events.trySend(ErrorMessageEvent("下单返回异常，请稍后重试"))
        }
        is SaveOrderFailure -> {
            Timber.tag("combo").w("saveOrder failed: %s", outcome.errMsg)
            analytics.trackFailure(
                "pay_order_place_fail",
                buildMap {
                    put("channel", channel.tag)
                    // Code and message are each optional, so a failure with neither is tracked
                    // with the channel alone.
                    outcome.errCode?.let { put("err_code", it) }
                    outcome.errMsg?.let { put("err_msg", it) }
                },
            )
        }
    }
}
