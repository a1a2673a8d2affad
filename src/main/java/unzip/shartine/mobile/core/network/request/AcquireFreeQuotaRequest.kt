/*
 * Serializable body for acquiring free quota, identifying the install, app and scene. requestId
 * and appVersion may be null.
 */
package unzip.shartine.mobile.core.network.request

import kotlinx.serialization.Serializable

@Serializable
data class AcquireFreeQuotaRequest(
    val installId: String,
    val requestId: String?,
    val appPackage: String,
    val appChannel: String,
    val appVersion: String?,
    val scene: String,
) {
    // appPackage / appChannel 固定取值
    constructor(
        installId: String,
        requestId: String?,
        appVersion: String?,
        scene: String,
    ) : this(installId, requestId, "unzip.shartine.mobile", "yingyongbao", appVersion, scene)
}
