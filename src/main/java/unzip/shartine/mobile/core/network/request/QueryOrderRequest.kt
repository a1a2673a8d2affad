/*
 * Serializable body that queries an order's payment status by trade number and channel.
 */
package unzip.shartine.mobile.core.network.request

import kotlinx.serialization.Serializable

@Serializable
data class QueryOrderRequest(
    val outTradeNo: String,
    val payChannel: String,
)
