/*
 * The app-wide event hub. Screens, workers and the WeChat callbacks post to one shared flow of
 * events (account and VIP changes, pay results, screen notices) and each listener picks the types
 * it wants. WeChat sign-in results have a flow of their own, so the callback can see whether the
 * login screen still listens. Events are not replayed: only listeners present at posting see them.
 */
package shared

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import o.WechatAuthResult
import unzip.shartine.mobile.core.pay.internal.PayEventBus

@Singleton
class AppEvents @Inject constructor() : PayEventBus {
    override val events = MutableSharedFlow<Any>(extraBufferCapacity = 64)

    /** 微信授权结果：WXEntryActivity 发出，登录页接收。 */
    val wechatAuthResults = MutableSharedFlow<WechatAuthResult>(extraBufferCapacity = 1)

    /** 会员套餐、会员刷新与登录状态的信号都经同一个 events 发出。 */
    val vipStrategyFlow get() = events
    val vipRefreshFlow get() = events
    val auth get() = events
    val signals get() = events
    val flow get() = events
}
