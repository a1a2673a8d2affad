/*
 * WeChat's answer to the sign-in code exchange; an error answer carries neither field.
 */
package o

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccessTokenResponse(
    @SerialName("access_token") val accessToken: String = "",
    val openid: String = "",
)
