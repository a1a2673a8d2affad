/*
 * Serializable body for refunding a free quota, identified by install id and request id plus a
 * reason.
 */
package unzip.shartine.mobile.core.network.request

import kotlinx.serialization.Serializable

/**
 * 退还免费配额请求
 */
@Serializable
data class RefundFreeQuotaRequest(
    val installId: String,
    val requestId: String,
    val appPackage: String,
    val appChannel: String,
    val reason: String
) {
    /**
     * Fills package and channel with fixed values, so callers pass only ids and reason.
     */
    constructor(installId: String, requestId: String, reason: String) : this(
        installId,
        requestId,
        "unzip.shartine.mobile",
        "yingyongbao",
        reason
    )
}
