/*
 * Serializable guest-login body keyed by install id.
 */
package unzip.shartine.mobile.core.network.request

import kotlinx.serialization.Serializable

@Serializable
data class GuestLoginRequest(
    val installId: String,
    val appPackage: String,
    val appChannel: String,
    val appName: String,
) {
    /**
     * Fills package, channel and app name with fixed values, so callers give only the install id.
     */
    constructor(installId: String) : this(
        installId,
        "unzip.shartine.mobile",
        "yingyongbao",
        "7zip解压缩软件",
    )
}
