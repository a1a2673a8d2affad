/*
 * Runs Alipay's blocking PayTask.payV2 on the injected IO dispatcher and maps the returned
 * resultStatus to a PayResult: success, cancellation, or a coded failure.
 */
package unzip.shartine.mobile.core.pay.internal

import android.app.Activity
import com.alipay.sdk.app.PayTask
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import o.PayOrder
import o.Payer

/** 支付宝支付器，执行 `PayTask.payV2` 并解析结果状态码。 */
internal class AliPayer(private val ioDispatcher: CoroutineDispatcher) : Payer {
    override suspend fun pay(activity: Activity, order: PayOrder): PayResult {
        // payV2 blocks until the Alipay flow finishes, so it runs off the caller's thread
        val result = withContext(ioDispatcher) {
            PayTask(activity).payV2(order.orderInfo, true)
        }
        // A missing or unlisted status falls to "unknown"; only the 4000 and unknown branches read
        // memo, with a fixed message when it is absent.
        return when (result["resultStatus"]) {
            "9000" -> PayResult.Success
            "6001" -> PayResult.Cancelled
            "6002" -> PayResult.Failed("network_error", "网络异常")
            "4000" -> PayResult.Failed("pay_failed", result["memo"] ?: "支付失败")
            else -> PayResult.Failed("unknown", result["memo"] ?: "未知错误")
        }
    }
}
