/*
 * Payload of the guest, password and third-party login endpoints: the session token.
 */
package common

import kotlinx.serialization.Serializable

@Serializable
data class LoginResult(
    val token: String? = null,
)
