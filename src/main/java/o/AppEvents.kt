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

/** 用户信息刷新后发出，会员状态的监听方据此重读。 */
data object VipRefreshSignal

/** 退出登录或注销账号成功后发出。 */
data object LoggedOut
