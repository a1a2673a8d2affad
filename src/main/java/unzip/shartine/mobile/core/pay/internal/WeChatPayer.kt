/*
 * Sends a WeChat pay request, then suspends until the shared PayEventBus emits a success or
 * failure event, and maps that event to a PayResult. The listener starts before sendReq, so an
 * early result is still caught. If sendReq returns false, the listener is cancelled and a send
 * failure is returned instead.
 */
package unzip.shartine.mobile.core.pay.internal

import android.app.Activity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import o.PayOrder
import o.Payer

/**
 * 微信支付器：负责拉起微信 SDK 并等待支付结果事件。
 */
internal class WeChatPayer(
    private val eventBus: PayEventBus,
) : Payer {
    /** 按服务端返回的预支付单号、商户号、随机串、时间戳与签名组装支付请求。 */
    override suspend fun pay(activity: Activity, order: PayOrder): PayResult =
        pay(WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID"), PayReq().apply {
            appId = "YOUR_WECHAT_APP_ID"
            partnerId = order.partnerId
            prepayId = order.prepayId
            packageValue = "Sign=WXPay"
            nonceStr = order.nonceStr
            timeStamp = order.timeStamp
            sign = order.sign
        })

    suspend fun pay(api: IWXAPI, req: PayReq): PayResult = coroutineScope {
        // Start listening before sending so an immediate result event is not missed
        val eventDeferred = async(start = CoroutineStart.UNDISPATCHED) { awaitPayEvent() }
        if (!api.sendReq(req)) {
            eventDeferred.cancel()
            PayResult.Failed("send_req_failed", "无法拉起微信，请确认已安装微信")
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
            is PayEventFailure -> PayResult.Failed("pay_failed", event.errStr)
            else -> unreachable()
        }
    }

    /** `first` 只放行成功或失败事件，其余分支不会出现。 */
    private fun unreachable(): Nothing = error("unreachable: unexpected PayEvent")
}
