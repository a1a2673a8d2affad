/*
 * Finishes a payment by asking the confirm use case to check the order on the given channel. It
 * then reports the outcome through the shared state, analytics and the event channel. Both
 * branches clear the loading flag, so the screen never stays loading after a confirm.
 */
package unzip.shartine.mobile.feature.account.viewmodel

import kotlinx.coroutines.flow.update
import o.ConfirmFailure
import o.ConfirmFailureEvent
import o.ConfirmSuccess
import o.ConfirmSuccessEvent
import o.trackFailure
import timber.log.Timber
import unzip.shartine.mobile.core.domain.ConfirmVipOrderUseCase
import unzip.shartine.mobile.core.pay.PayChannel

internal suspend fun ComboViewModel.confirm(orderNo: String, channel: PayChannel) {
    when (val outcome = confirmUseCase.execute(orderNo, channel)) {
        ConfirmSuccess -> {
            state.update { it.copy(loading = ComboLoading.None) }
            analytics.track("pay_confirm_success", mapOf("channel" to channel.tag))
            events.trySend(ConfirmSuccessEvent)
        }
        is ConfirmFailure -> {
            state.update { it.copy(loading = ComboLoading.None) }
            Timber.tag("combo").w("confirmVipOrder failed at %s: %s", outcome.stage, outcome.err)
            analytics.trackFailure("pay_confirm_fail", buildMap {
                put("channel", channel.tag)
                put("stage", outcome.stage.name)
                // The error message is added only when present, so a failure may be tracked with
                // just channel and stage.
                outcome.err?.let { put("err_msg", it) }
            })
            events.trySend(
                ConfirmFailureEvent(
                    refresh = outcome.stage == ConfirmVipOrderUseCase.Result.Stage.RefreshUserInfo,
                ),
            )
        }
    }
}
