/*
 * Serializable body that creates an order for a payment channel and VIP strategy id.
 */
package unzip.shartine.mobile.core.network.request

import kotlinx.serialization.Serializable

@Serializable
data class OrderRequest(
    val payChannel: String,
    val vipStrategyId: Long,
)
