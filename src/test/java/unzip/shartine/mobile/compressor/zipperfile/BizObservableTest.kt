/*
 * Calls BizObservable against a server from standInServer and unwraps each reply with the same
 * RxUtils transformer the screens use. The first test chains login, user info, the plan list and
 * saving an order, and each call feeds the next with its token or plan id; it then checks the
 * order's queried status. The second subscribes BaseObserver instances over a BaseView that
 * records what it is told, so the toast messages and the login redirect can be compared in the
 * order they arrive. MMKV is initialised before each test.
 */
package unzip.shartine.mobile.compressor.zipperfile

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unzip.shartine.mobile.compressor.zipperfile.base.BaseObserver
import unzip.shartine.mobile.compressor.zipperfile.base.BaseView
import unzip.shartine.mobile.compressor.zipperfile.http.BizObservable
import unzip.shartine.mobile.compressor.zipperfile.http.RxUtils
import unzip.shartine.mobile.compressor.zipperfile.http.vo.OrderRequest
import unzip.shartine.mobile.core.network.request.LoginRequest
import unzip.shartine.mobile.core.network.request.QueryOrderRequest
import unzip.shartine.mobile.core.network.request.StrategyRequest
import unzip.shartine.mobile.testing.close
import unzip.shartine.mobile.testing.standInServer

/** The old screens' backend calls on the stand-in server: login, user info, an order left unpaid, refusals. */
@RunWith(RobolectricTestRunner::class)
class BizObservableTest {
    /**
     * One server per test instance, closed in tearDown.
     */
    private val server = standInServer()

    @Before
    fun pointAtServer() {
        com.tencent.mmkv.MMKV.initialize(org.robolectric.RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        server.close()
    }

    /**
     * Runs one response through the screens' transformer and blocks for its first value; if the
     * transformer emits an error instead, blockingFirst throws it and the test fails there.
     */
    private fun <T : Any> common.ApiResponse<T>.data(): T =
        io.reactivex.Observable.just(this).compose(RxUtils.getBaseResponseTObservableTransformer<T>()).blockingFirst()

    @Test
    fun loginUserInfoAndOrderStaysUnpaid() {
        // The token from this login is passed to every later call in the test.
        val token = BizObservable.login(LoginRequest("tester", "secret")).blockingFirst().data().token
        val user = BizObservable.userInfo(token).blockingFirst().data()
        assertEquals("tester", user.name)
        assertFalse(user.vip)

        // Takes the first plan listed for this package and channel; an empty result makes the
        // index throw.
        val plan = BizObservable.strategyList(StrategyRequest("unzip.shartine.mobile", "yingyongbao")).blockingFirst().result[0]
        val order = BizObservable.saveOrder(token, OrderRequest("alipay", plan.id)).blockingFirst().data()
        // The order was saved but never paid, so its queried status must be NOTPAY.
        assertEquals("NOTPAY", BizObservable.queryOrder(token, QueryOrderRequest(order.outTradeNo, "alipay")).blockingFirst().data())
    }

    @Test
    fun refusalsShowTheirMessageAndExpiredTokenGoesToLogin() {
        val seen = mutableListOf<String>()
        // Records toasts and the login redirect in the order they are delivered; all dialog calls
        // are ignored.
        val view = object : BaseView {
            override fun setPresenter() {}
            override fun showToast(msg: String) { seen.add(msg) }
            override fun toLoginPage() { seen.add("login") }
            override fun showStartQMUITipDialog() {}
            override fun dismissStartQMUITipDialog() {}
            override fun showNotCancelQMUITipDialog() {}
            override fun dismissNotCancelQMUITipDialog() {}
            override fun showWheelProgressDialog(progress: Int, text: String) {}
            override fun dismissWheelProgressDialog() {}
        }
        val token = BizObservable.login(LoginRequest("tester", "secret")).blockingFirst().data().token
        // Plan id 99 is not among the server's plans, so the order is refused: only its message is
        // recorded and onNext never adds "order".
        BizObservable.saveOrder(token, OrderRequest("alipay", 99L)).compose(RxUtils.getBaseResponseTObservableTransformer())
            .subscribe(object : BaseObserver<Any>(view) { override fun onNext(t: Any) { seen.add("order") } })
        // An unknown token gives the expired-token refusal, which is expected to show its message
        // and then send the view to login.
        BizObservable.userInfo("expired").compose(RxUtils.getBaseResponseTObservableTransformer())
            .subscribe(object : BaseObserver<Any>(view) { override fun onNext(t: Any) { seen.add("user") } })
        // Asserted right after subscribing with no wait, so both refusals must already have been
        // delivered by the time the subscribe calls return.
        assertEquals(listOf("vip策略不存在", "token过期", "login"), seen)
    }
}
