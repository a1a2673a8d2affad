/*
 * The o.* names of the app-wide event hub and its account events.
 */
package o

typealias AppEvents = shared.AppEvents

/** 账号与会员状态变化，经 AppEvents.events 发出。 */
sealed interface AppEvent {
    data object UserUpdated : AppEvent
    data object VipUpdated : AppEvent
}

/** 微信授权拿到的用户信息。 */
data class WechatAuthResult(val openid: String, val nickname: String, val headimgurl: String)
