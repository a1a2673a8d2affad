/*
 * Sends a WeChat pay request, then suspends until the shared PayEventBus emits a success or
 * failure event, and maps that event to a PayResult. The listener starts before sendReq, so an
 * early result is still caught. If sendReq returns false, the listener is cancelled and a send
 * failure is returned instead.
 */
package unzip.shartine.mobile.core.pay.internal

import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

/**
 * 微信支付器：负责拉起微信 SDK 并等待支付结果事件。
 */
internal class WeChatPayer(
    private val eventBus: PayEventBus,
) {
    suspend fun pay(api: IWXAPI, req: PayReq): PayResult = coroutineScope {
        // Start listening before sending so an immediate result event is not missed
        val eventDeferred = async(start = CoroutineStart.UNDISPATCHED) { awaitPayEvent() }
        if (!api.sendReq(req)) {
            eventDeferred.cancel()
            PayResult.Failure("send_req_failed", "无法拉起微信，请确认已安装微信")
        } else {
            eventDeferred.await()
        }
    }

    internal suspend fun awaitPayEvent(): PayResult {
        val event = coroutineScope {
            // Events of other types on the bus are skipped. first has no timeout here, so this
            // waits until a match arrives or the caller's scope is cancelled.
            eventBus.events.first { it is PayEventSuccess || it is PayEventFailure }
        }
        return when (event) {
            is PayEventSuccess -> PayResult.Success
            is PayEventFailure -> PayResult.Failure("pay_failed", event.errStr)
            else -> unreachable()
        }
    }

    /** `first` 只放行成功或失败事件，其余分支不会出现。 */
    private fun unreachable(): Nothing = error("unreachable: unexpected PayEvent")
}
