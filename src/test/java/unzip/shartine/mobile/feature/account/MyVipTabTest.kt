/*
 * Opens MainActivity on the tab at intent position 2 and waits for a membership label, either
 * "普通用户" or "VIP会员". Robolectric only records the activities that the tab asks to start, so
 * enter() takes the recorded intent, checks its class and builds that activity itself. State is
 * seeded before start(). Logins go through accounts(), and storeVip() writes VIP flags into MMKV.
 * Each test has its own server, and one test swaps in a new server mid-test.
 */
package unzip.shartine.mobile.feature.account

import unzip.shartine.mobile.testing.clickComposeText
import unzip.shartine.mobile.testing.composeTexts
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import o.AccountPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import unzip.shartine.mobile.R
import unzip.shartine.mobile.feature.about.AboutActivity
import unzip.shartine.mobile.feature.home.MainActivity
import unzip.shartine.mobile.feature.settings.AppSetActivity
import unzip.shartine.mobile.feature.viewer.waitFor
import unzip.shartine.mobile.testing.deviceStorage
import unzip.shartine.mobile.testing.settleCompose
import unzip.shartine.mobile.testing.close
import unzip.shartine.mobile.testing.standInServer

/** The 我的 tab, picked by the intent's position, through the real App and graph against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class MyVipTabTest {
    /**
     * This is a var because one test replaces the server; tearDown closes whichever server is
     * current.
     */
    private var server = standInServer()

    @After
    fun tearDown() {
        settleCompose()
        server.close()
    }

    private fun start(): ActivityController<MainActivity> {
        deviceStorage() // Environment.isExternalStorageManager and the settings' permission check read it
        val app = RuntimeEnvironment.getApplication()
        // The "position" extra of 2 selects the 我的 tab.
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("position", 2)).setup()
        // Either membership label means the tab has drawn its user state.
        waitFor { texts(controller.get()).any { it == "普通用户" || it == "VIP会员" } }
        return controller
    }

    private fun texts(screen: Activity) = composeTexts(screen.window.decorView)

    /** Taps [entry] on the tab and starts the screen it asks for, as the system would. */
    private fun <T : Activity> enter(main: MainActivity, entry: String, screen: Class<T>): Pair<Intent, T> {
        clickComposeText(main.window.decorView, entry)
        // nextStartedActivity removes the recorded intent, so each call to enter() consumes
        // exactly one started activity.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        return intent to Robolectric.buildActivity(screen, intent).setup().get()
    }

    /** A VIP user's flags as a paid order would leave them (set by the test: nothing can be paid here). */
    private fun storeVip() = MMKV.defaultMMKV().run {
        encode("isVip", true)
        // The end time in milliseconds is one day from now, while the date string is fixed; the
        // offline test expects to see that string.
        encode("vipEndMillis", System.currentTimeMillis() + 86_400_000L)
        encode("vipEndTime", "2099-12-31")
    }

    @Test
    fun aLoggedOutUserStaysOnTheTabWhoseEntriesOpenTheirScreensThenLogsIn() {
        val main = start().get()
        assertTrue(texts(main).containsAll(listOf("未登录", "登录可同步VIP特权", "普通用户", "去开通", "我的设置", "关于我们")))
        assertFalse(main.isFinishing)

        val settings = enter(main, "我的设置", AppSetActivity::class.java).second
        waitFor { "存储权限" in texts(settings) }
        assertFalse("退出登录" in texts(settings))
        val about = enter(main, "关于我们", AboutActivity::class.java).second
        waitFor { "版本 1.0" in texts(about) }
        assertTrue("版本 1.0" in texts(about))
        assertFalse(enter(main, "去开通", ComboActivity::class.java).second.isFinishing)

        // The intent is kept so that its result can be handed back to the main screen by hand.
        val (asked, login) = enter(main, "登录", LoginActivity::class.java)
        login.findViewById<CheckBox>(R.id.iv_select).isChecked = true
        login.findViewById<View>(R.id.re_guest_login).performClick()
        waitFor { login.isFinishing }
        // Returns RESULT_CANCELED; the test still expects the guest name, so the tab's refresh
        // does not depend on RESULT_OK.
        shadowOf(main).receiveResult(asked, Activity.RESULT_CANCELED, null)
        waitFor { texts(main).any { it.startsWith("游客") } }
        assertFalse("登录" in texts(main))
        assertFalse(main.isFinishing)
    }

    @Test
    fun offlineTheStoredAccountAndVipStateShowWithTheEndDate() {
        runBlocking { accounts().login("li", "pw") }
        storeVip()
        server.stop() // the refresh fails and the stored state stays
        val main = start().get()
        assertTrue(texts(main).containsAll(listOf("li", "VIP会员", "会员到期：2099-12-31", "去续费")))
        assertFalse(main.isFinishing)
    }

    @Test
    fun theServersAnswerReplacesAStoredVipFlag() {
        runBlocking { accounts().login("li", "pw") }
        storeVip()
        val main = start().get()
        // Waits because the server's answer arrives after the stored VIP state has already been
        // drawn.
        waitFor { "普通用户" in texts(main) }
        assertFalse(texts(main).any { it.startsWith("会员到期") })
    }

    @Test
    fun aStoredLoginTheServerRefusedClosesTheApp() {
        runBlocking { accounts().login("li", "pw") }
        server.close()
        server = standInServer() // a server that knows no token from before
        val controller = start()
        // The server refuses the old token, and the test waits until the stored session is marked
        // invalid.
        waitFor { !AccountPrefs.isSessionValid() }
        // A pause and resume cycle is needed before the activity is expected to be finishing.
        controller.pause().resume()
        assertTrue(controller.get().isFinishing)
    }
}
