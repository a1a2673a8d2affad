/*
 * Payload of /api/order/save: the trade number to query later and the channel's pay parameters
 * (the signed order string for Alipay, the prepay id for WeChat).
 */
package common

import kotlinx.serialization.Serializable

@Serializable
data class OrderResult(
    val outTradeNo: String? = null,
    val payChannel: String? = null,
    val orderInfo: String? = null,
    val prepayId: String? = null,
)
