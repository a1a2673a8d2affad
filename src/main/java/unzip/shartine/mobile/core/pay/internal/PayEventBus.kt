/*
 * The event stream a WeChat payment result arrives on. WXPayEntryActivity posts PayEventSuccess
 * or PayEventFailure to it when WeChat returns to the app.
 */
package unzip.shartine.mobile.core.pay.internal

import kotlinx.coroutines.flow.Flow

interface PayEventBus {
    val events: Flow<Any>
}

data object PayEventSuccess

/** 支付失败，errStr 为微信返回的错误说明。 */
data class PayEventFailure(val errStr: String)
