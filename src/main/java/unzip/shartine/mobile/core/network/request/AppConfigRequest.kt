/*
 * Serializable body with package, channel and version for fetching app configuration.
 */
package unzip.shartine.mobile.core.network.request

import kotlinx.serialization.Serializable

@Serializable
data class AppConfigRequest(
    val appPackage: String,
    val appChannel: String,
    val appVersion: String,
)
