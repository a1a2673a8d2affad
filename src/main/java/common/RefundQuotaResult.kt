/*
 * Payload of /api/quota/free/refund: whether the use was given back and how many are left now.
 */
package common

import kotlinx.serialization.Serializable

@Serializable
data class RefundQuotaResult(
    val refunded: Boolean = false,
    val remaining: Int = 0,
)
