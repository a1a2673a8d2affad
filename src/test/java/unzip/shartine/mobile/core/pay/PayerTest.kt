/*
 * Checks both payers without any payment going through. AliPayer answers Cancelled for a
 * signed-looking order and Failed with pay_failed when orderInfo is empty; WeChatPayer on the real
 * SDK fails with send_req_failed because the WeChat app is missing. The second test gives
 * WeChatPayer a proxy IWXAPI whose sendReq posts to the AppEvents hub, so the payer's result must
 * come from the first pay event, and the event before it must be passed over.
 */
package unzip.shartine.mobile.core.pay

import android.app.Activity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppEvent
import o.PayOrder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import shared.AppEvents
import unzip.shartine.mobile.core.pay.internal.AliPayer
import unzip.shartine.mobile.core.pay.internal.PayEventFailure
import unzip.shartine.mobile.core.pay.internal.PayResult
import unzip.shartine.mobile.core.pay.internal.WeChatPayer

/** No order gets paid here; the WeChat result comes back through the app's event hub. */
@RunWith(RobolectricTestRunner::class)
class PayerTest {
    /**
     * A plain Activity, built and set up, is the host both payers are given.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun bothChannelsAnswerUnpaid() = runBlocking {
        val signed = PayOrder(PayChannel.Alipay, "T1", orderInfo = "app_id=1&biz_content=%7B%7D&sign=abc")
        assertEquals(PayResult.Cancelled, AliPayer(Dispatchers.IO).pay(activity, signed))
        // copy keeps the channel and the order number and only empties orderInfo.
        assertEquals("pay_failed", (AliPayer(Dispatchers.IO).pay(activity, signed.copy(orderInfo = "")) as PayResult.Failed).code)
        // WeChat isn't installed, so the real SDK can't send the request
        val wechat = WeChatPayer(AppEvents()).pay(activity, PayOrder(PayChannel.Wechat, "T2", prepayId = "wx1"))
        // Given only the activity, WeChatPayer goes through the real SDK, which cannot send the
        // request without WeChat installed.
        assertEquals("send_req_failed", (wechat as PayResult.Failed).code)
    }

    @Test
    fun weChatResultPostedToTheHubEndsThePayment() = runBlocking {
        val events = AppEvents()
        // A WeChat that takes the request and answers through WXPayEntryActivity, after another event
        val api = Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, method, _ ->
            if (method.name == "sendReq") events.events.tryEmit(AppEvent.VipUpdated) && events.events.tryEmit(PayEventFailure("余额不足")) else null
        } as IWXAPI
        // The proxy returns null for every method but sendReq, and the events are emitted during
        // sendReq itself, so the payer only sees them if it listens before sending or the hub
        // keeps them; the failure message becomes the Failed result's second field.
        assertEquals(PayResult.Failed("pay_failed", "余额不足"), WeChatPayer(events).pay(api, PayReq()))
    }
}
