/*
 * The login screen against the stand-in backend: password login, a wrong password, the consent
 * box, third-party sign-in without the apps installed, and WeChat's sign-in answer.
 */
package unzip.shartine.mobile.feature.account

import unzip.shartine.mobile.testing.settleCompose
import android.view.View
import android.widget.CheckBox
import com.tencent.mmkv.MMKV
import com.xw.repo.XEditText
import kotlinx.coroutines.runBlocking
import dagger.hilt.android.EntryPointAccessors
import o.AppEventsEntryPoint
import o.WechatAuthResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import unzip.shartine.mobile.R
import unzip.shartine.mobile.feature.viewer.waitFor
import unzip.shartine.mobile.testing.clickText
import unzip.shartine.mobile.testing.close
import unzip.shartine.mobile.testing.standInServer

@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own server from
     * standInServer(), and tearDown closes it.
     */
    private val server = standInServer()
    /**
     * The repository over the app's own client is used to set up accounts and to check the login
     * state that the screen leaves behind.
     */
    private val users = accounts()

    @After
    fun tearDown() {
        settleCompose()
        server.close()
    }

    private fun open(consent: Boolean): LoginActivity {
        // The agreement is stored as accepted before the activity is built, because setup() runs
        // onCreate at once; the screen's own consent box is set separately below.
        common.AgreementStore.setAgreed(true)
        // setup() drives the activity through create, start and resume, so its views can be found
        // straight away.
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Tests set the consent checkbox directly instead of tapping it, so each case starts with
        // a known consent state.
        screen.findViewById<CheckBox>(R.id.iv_select).isChecked = consent
        return screen
    }

    /** Opens the password panel, fills it in and taps its login button. */
    private fun submit(screen: LoginActivity, account: String, password: String) {
        screen.findViewById<View>(R.id.iv_account_login).performClick()
        screen.findViewById<XEditText>(R.id.ed_userName).setText(account)
        screen.findViewById<XEditText>(R.id.ed_key).setText(password)
        // The login button is found by its text "登录", not by its id.
        clickText(screen, "登录")
    }

    @Test
    fun passwordLoginSucceedsAndClosesTheScreen() {
        val screen = open(consent = true)
        submit(screen, "zhang", "secret")
        // Login goes to the server asynchronously, so the test polls until the screen finishes
        // before it asserts.
        waitFor { screen.isFinishing }
        assertTrue(screen.isFinishing)
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        assertTrue(users.isLoggedIn())
        // The nickname is read from the default MMKV with "" as the fallback, so a missing key
        // fails the comparison.
        assertEquals("zhang", MMKV.defaultMMKV().decodeString("nickname", ""))
    }

    @Test
    fun aWrongPasswordShowsTheServersReasonAndStays() {
        // Logs in once with the right password and then logs out, so the server has seen zhang
        // with "secret" and the screen opens logged out.
        runBlocking { users.login("zhang", "secret"); users.logout() }
        val screen = open(consent = true)
        submit(screen, "zhang", "wrong")
        // A failed login does not finish the screen, so the test waits for a toast instead.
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
        // Clears the guest tap's toast, so the next assertion can only pass on a toast from the
        // password login.
        ShadowToast.reset()
        // No wait is needed here, because the toast at the next line is already expected right
        // after the tap, before anything reaches the server.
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
        // The test expects the QQ branch to report that no QQ client is installed.
        assertEquals("QQ登录失败：未安装QQ客户端", ShadowToast.getTextOfLatestToast())
        assertFalse(users.isLoggedIn())
    }

    @Test
    fun weChatsSignInAnswerLogsInWithThatAccount() {
        val screen = open(consent = true)
        // The hub WXEntryActivity posts WeChat's answer to, as it finds it.
        val events = EntryPointAccessors.fromApplication(screen.applicationContext, AppEventsEntryPoint::class.java).appEvents()
        // Waits up to 1000 ms for the screen to subscribe, so the emitted answer has a collector
        // to reach.
        waitFor(1_000) { events.wechatAuthResults.subscriptionCount.value > 0 }
        // The nickname passed here is the one that the assertion below finds stored in MMKV.
        events.wechatAuthResults.tryEmit(WechatAuthResult("wx-openid-1", "微信用户", ""))
        waitFor { screen.isFinishing }
        assertTrue(screen.isFinishing)
        assertEquals("微信用户", MMKV.defaultMMKV().decodeString("nickname", ""))
    }
}
