/*
 * Serializable third-party login body with app identity, optional profile data and the third-party
 * id; source is a var, so it can be changed after construction.
 */
package unzip.shartine.mobile.core.network.request

import kotlinx.serialization.Serializable

/**
 * 第三方登录请求
 */
@Serializable
data class ThirdLoginRequest(
    val appChannel: String,
    val appName: String,
    val appPackage: String,
    val avatar: String?,
    val isNewLogin: Boolean,
    val name: String?,
    val thirdLoginId: String,
    var source: Short = 0
) {
    /**
     * Fixes channel, app name and package, and sets isNewLogin true and source 0.
     */
    constructor(avatar: String?, name: String?, thirdLoginId: String) : this(
        "yingyongbao",
        "7zip解压缩软件",
        "unzip.shartine.mobile",
        avatar,
        true,
        name,
        thirdLoginId,
        0
    )
}
