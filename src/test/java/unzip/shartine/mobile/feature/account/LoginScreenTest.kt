/*
 * U1: the login screen against the stand-in backend: password login, a wrong password, the consent
 * box, third-party sign-in without the apps installed, and WeChat's sign-in answer.
 */
package unzip.shartine.mobile.feature.account

import unzip.shartine.mobile.testing.settleCompose
import android.view.View
import android.widget.CheckBox
import com.tencent.mmkv.MMKV
import com.xw.repo.XEditText
import kotlinx.coroutines.runBlocking
import o.WechatAuthResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import shared.AppConfig
import shared.AppEvents
import shared.FileImporter
import shared.FlagStore
import shared.FlowNavigator
import shared.NetworkMonitor
import unzip.shartine.mobile.R
import unzip.shartine.mobile.core.common.analytics.Analytics
import unzip.shartine.mobile.core.data.internal.AppInfo
import unzip.shartine.mobile.core.data.internal.TokenStore
import unzip.shartine.mobile.core.data.internal.UserRepositoryImpl
import unzip.shartine.mobile.core.network.NetworkModule
import unzip.shartine.mobile.feature.account.viewmodel.LoginViewModel
import unzip.shartine.mobile.feature.viewer.waitFor
import unzip.shartine.mobile.testing.HiltTestApp
import unzip.shartine.mobile.testing.clickText

class LoginTestApp : HiltTestApp() {
    val events = AppEvents()
    lateinit var users: shared.AccountRepository
    override val injectors = listOf(LoginActivity_GeneratedInjector::class.java)

    override fun inject(screen: Any) {
        (screen as LoginActivity).apply {
            appEvents = events; accountRepository = users; accountNavigator = FlowNavigator(1)
            appConfigProvider = AppConfig(FlagStore(this)); networkMonitor = NetworkMonitor(this@LoginTestApp); analytics = Analytics()
            viewModelStore.put("androidx.lifecycle.ViewModelProvider.DefaultKey:" + LoginViewModel::class.java.canonicalName, LoginViewModel(users))
        }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = LoginTestApp::class)
class LoginScreenTest {
    @After
    fun settle() = settleCompose()

    private val app = (RuntimeEnvironment.getApplication() as LoginTestApp).also { MMKV.initialize(it) }
    private val server = StandInServer().start().also { System.setProperty(NetworkModule.BASE_URL_PROPERTY, it.baseUrl) }
    private val users = TokenStore().let { UserRepositoryImpl(NetworkModule.authApi(NetworkModule.retrofit(app, it)), FileImporter(app), it, AppInfo(app)) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(NetworkModule.BASE_URL_PROPERTY)
    }

    private fun open(consent: Boolean): LoginActivity {
        common.AgreementStore.setAgreed(true)
        app.users = users
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        screen.findViewById<CheckBox>(R.id.iv_select).isChecked = consent
        return screen
    }

    /** Opens the password panel, fills it in and taps its login button. */
    private fun submit(screen: LoginActivity, account: String, password: String) {
        screen.findViewById<View>(R.id.iv_account_login).performClick()
        screen.findViewById<XEditText>(R.id.ed_userName).setText(account)
        screen.findViewById<XEditText>(R.id.ed_key).setText(password)
        clickText(screen, "登录")
    }

    @Test
    fun passwordLoginSucceedsAndClosesTheScreen() {
        val screen = open(consent = true)
        submit(screen, "zhang", "secret")
        waitFor { screen.isFinishing }
        assertTrue(screen.isFinishing)
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        assertTrue(users.isLoggedIn())
        assertEquals("zhang", MMKV.defaultMMKV().decodeString("nickname", ""))
    }

    @Test
    fun aWrongPasswordShowsTheServersReasonAndStays() {
        runBlocking { users.login("zhang", "secret"); users.logout() }
        val screen = open(consent = true)
        submit(screen, "zhang", "wrong")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
        assertFalse(users.isLoggedIn())
    }

    @Test
    fun withoutConsentNeitherGuestNorPasswordLoginStarts() {
        val screen = open(consent = false)
        screen.findViewById<View>(R.id.re_guest_login).performClick()
        assertEquals("请先阅读并同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        submit(screen, "zhang", "secret")
        assertEquals("请先阅读并同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast())
        assertFalse(users.isLoggedIn())
        assertFalse(screen.isFinishing)
    }

    @Test
    fun weChatAndQqWithoutTheirAppsSayNotInstalled() {
        val screen = open(consent = true)
        screen.findViewById<View>(R.id.re_weixin_login).performClick()
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast())
        Thread.sleep(350) // the screen ignores a second tap within 300 ms
        screen.findViewById<View>(R.id.re_qq_login).performClick()
        assertEquals("QQ登录失败：未安装QQ客户端", ShadowToast.getTextOfLatestToast())
        assertFalse(users.isLoggedIn())
    }

    @Test
    fun weChatsSignInAnswerLogsInWithThatAccount() {
        val screen = open(consent = true)
        waitFor(1_000) { app.events.wechatAuthResults.subscriptionCount.value > 0 }
        app.events.wechatAuthResults.tryEmit(WechatAuthResult("wx-openid-1", "微信用户", ""))
        waitFor { screen.isFinishing }
        assertTrue(screen.isFinishing)
        assertEquals("微信用户", MMKV.defaultMMKV().decodeString("nickname", ""))
    }
}
