/*
 * Payload of /api/quota/free/acquire: whether a free use was granted and how many are left.
 */
package common

import kotlinx.serialization.Serializable

@Serializable
data class AcquireQuotaResult(
    val granted: Boolean = false,
    val requestId: String? = null,
    val remaining: Int = 0,
)
