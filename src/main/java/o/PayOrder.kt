/*
 * An order the server created, as a payer needs it: its channel and trade number, plus the signed
 * order string (Alipay) or the prepay id with its merchant id, nonce, time stamp and signature
 * (WeChat) the server returned.
 */
package o

import unzip.shartine.mobile.core.pay.PayChannel

data class PayOrder(
    val channel: PayChannel,
    val orderId: String,
    val orderInfo: String = "",
    val prepayId: String = "",
    val partnerId: String = "",
    val nonceStr: String = "",
    val timeStamp: String = "",
    val sign: String = "",
)
