/*
 * Payload of /api/app/config/get: the server switches the app copies into its flag store.
 */
package common

import kotlinx.serialization.Serializable

@Serializable
data class AppConfigResult(
    val enableShown: Boolean? = null,
    val showGuide: Boolean? = null,
    val autoEnableGuide: Boolean? = null,
    val autoDisableGuide: Boolean? = null,
)
