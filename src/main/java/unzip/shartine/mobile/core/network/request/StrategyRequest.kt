/*
 * Serializable strategy request keyed by app package and channel.
 */
package unzip.shartine.mobile.core.network.request

import kotlinx.serialization.Serializable

/**
 * 策略请求
 */
@Serializable
data class StrategyRequest(
    val appPackage: String,
    val appChannel: String
) {
    /**
     * Only the channel varies; the package is fixed.
     */
    constructor(appChannel: String) : this("unzip.shartine.mobile", appChannel)
}
