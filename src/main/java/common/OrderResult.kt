/*
 * Payload of /api/order/save: the trade number to query later and the channel's pay parameters
 * (the signed order string for Alipay; for WeChat the prepay id with the merchant id, nonce, time
 * stamp and signature its pay request carries).
 */
package common

import kotlinx.serialization.Serializable

@Serializable
data class OrderResult(
    val outTradeNo: String? = null,
    val payChannel: String? = null,
    val orderInfo: String? = null,
    val prepayId: String? = null,
    val partnerId: String? = null,
    val nonceStr: String? = null,
    val timeStamp: String? = null,
    val sign: String? = null,
)
