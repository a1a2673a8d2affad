/*
 * Payload of api/user/user/info: who the token belongs to and its VIP state. VIP times are epoch
 * milliseconds, null when the user never had VIP.
 */
package common

import kotlinx.serialization.Serializable

@Serializable
data class UserInfo(
    val userId: String? = null,
    val name: String? = null,
    val avatar: String? = null,
    val vip: Boolean = false,
    val vipType: Int = 0,
    val vipStartTime: Long? = null,
    val vipEndTime: Long? = null,
)
