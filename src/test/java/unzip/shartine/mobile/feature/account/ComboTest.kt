/*
 * Drives ComboActivity against a local server from standInServer, on a tall screen so that all
 * three plan rows are laid out. open waits for those three rows; plans reads the rows the
 * RecyclerView currently holds, text reads a TextView by id, and pay clicks the pay button. The
 * tests cover a guest sent to login, an unpaid order for the chosen plan, the consent dialog and
 * the one channel left when Alipay is turned off, a WeChat answer coming back through
 * WXPayEntryActivity, and a failed plan load with the dialog on back. Results are read from
 * toasts, started intents and the screen's view model.
 */
package unzip.shartine.mobile.feature.account

import unzip.shartine.mobile.testing.clickComposeText
import unzip.shartine.mobile.testing.composeTexts
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unzip.shartine.mobile.R
import unzip.shartine.mobile.core.pay.PayChannel
import unzip.shartine.mobile.feature.account.viewmodel.ComboViewModel
import unzip.shartine.mobile.feature.viewer.waitFor
import unzip.shartine.mobile.wxapi.WXPayEntryActivity
import unzip.shartine.mobile.testing.close
import unzip.shartine.mobile.testing.standInServer

/**
 * The purchase screen lists the server's plans; buying needs a login, and no order gets paid here.
 * WeChat's pay answer reaches the purchase screen through WXPayEntryActivity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ComboTest {
    private val server = standInServer()

    @After
    fun tearDown() = server.close()

    private fun open(): ComboActivity {
        val screen = Robolectric.buildActivity(ComboActivity::class.java).setup().get()
        // The plans load from the server asynchronously; picking a row by index before all three
        // exist would fail.
        waitFor { screen.plans().size == 3 }
        return screen
    }

    /** The screen's view model, as the graph made it. */
    private val ComboActivity.viewModel get() = ViewModelProvider(this)[ComboViewModel::class.java]

    /**
     * childCount counts only rows that are laid out, which is why the class asks for a 1600dp-high
     * screen.
     */
    private fun ComboActivity.plans(): List<View> = findViewById<RecyclerView>(R.id.recyclerView).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun ComboActivity.pay() = findViewById<View>(R.id.ll_container_pay).performClick()

    @Test
    fun listsTheServersPlansAndSendsAGuestToLogin() {
        val screen = open()
        // The titles come in the order the server lists the plans.
        assertEquals(listOf("月度会员", "年度会员", "永久会员"), screen.plans().map { it.text(R.id.tv_hot_title) })
        assertEquals("18.00元", screen.plans()[0].text(R.id.tv_price))

        screen.pay()
        // nextStartedActivity takes the intent off the queue; a guest's pay click opens the login
        // screen with "bool" set to false.
        val login = shadowOf(screen).nextStartedActivity
        assertEquals("unzip.shartine.mobile.feature.account.LoginActivity", login.component!!.className)
        assertFalse(login.getBooleanExtra("bool", true))
        // No order is placed before a login.
        assertNull(screen.viewModel.currentOrder)
    }

    @Test
    fun anOrderForTheChosenPlanStaysUnpaid() {
        // Logging in before the screen opens lets the pay click get past the login check.
        runBlocking { accounts().guestLogin() }
        val screen = open()
        // The second plan is chosen; the order info checked below must name it.
        screen.plans()[1].findViewById<View>(R.id.ll_container).performClick()
        // Ticking the agreement box up front skips the consent dialog the next test shows.
        screen.findViewById<CheckBox>(R.id.check_box_select_number_service).isChecked = true
        Thread.sleep(350) // the screen drops a tap within 300 ms (wall clock) of the last one
        screen.pay()

        // The order is placed asynchronously, and the toast is its only visible result.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("支付失败：订单信息有误", ShadowToast.getTextOfLatestToast())
        // The order info names the chosen plan, which shows the tap on row 1 reached the order.
        assertTrue(screen.viewModel.currentOrder!!.orderInfo.contains("subject=年度会员"))
        assertFalse(accounts().isVip())
    }

    @Test
    fun consentFirstThenTheOnlyChannelLeft() {
        runBlocking { accounts().guestLogin() }
        // The string "false" under this MMKV key hides the Alipay row, so WeChat is the only
        // channel left.
        MMKV.defaultMMKV().encode("is_chield_alipay", "false")
        val screen = open()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.re_alipay).visibility)

        // With the box unticked, pay opens the consent dialog and places no order yet.
        screen.pay()
        assertNull(screen.viewModel.currentOrder)
        val consent = ShadowDialog.getLatestDialog()
        // The dialog's content is Compose, so its texts are read from the window's decor view.
        waitFor { "同意并支付" in composeTexts(consent.window!!.decorView) }
        clickComposeText(consent.window!!.decorView, "同意并支付")
        // Agreeing ticks the box and goes on to pay through WeChat.
        assertTrue(screen.findViewById<CheckBox>(R.id.check_box_select_number_service).isChecked)

        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(PayChannel.Wechat, screen.viewModel.currentOrder!!.channel)
        // WeChat isn't installed here, so the order stays unpaid
        assertEquals("支付失败：无法拉起微信，请确认已安装微信", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun weChatTakesTheRequestAndItsAnswerComesBackThroughThePayCallback() {
        runBlocking { accounts().guestLogin() }
        MMKV.defaultMMKV().encode("is_chield_alipay", "false")
        val app = RuntimeEnvironment.getApplication()
        // Registering the com.tencent.mm package lets the SDK see WeChat as installed, so the
        // request is sent this time.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm"; applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm" } })
        val screen = open()
        screen.findViewById<CheckBox>(R.id.check_box_select_number_service).isChecked = true
        screen.pay()
        // The request carries what WeChat checks (the order answer's merchant id, nonce, time stamp, signature): WeChat opens.
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals("com.tencent.mm", shadowOf(screen).nextStartedActivity.component!!.packageName)

        // WeChat answers that the user cancelled, through the app's pay callback screen.
        val answer = Intent(app, WXPayEntryActivity::class.java).putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX)
            .putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_USER_CANCEL)
        // The callback screen finishes itself once it has handed the answer on.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity::class.java, answer).setup().get().isFinishing)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        // A cancel code ends up as this toast, and the account is still not VIP.
        assertEquals("支付失败：支付已取消", ShadowToast.getTextOfLatestToast())
        assertFalse(accounts().isVip())
    }

    @Test
    fun failedLoadIsToldAndBackAsksBeforeLeaving() {
        // The server is stopped before the screen opens, so loading the plans fails.
        server.stop()
        val screen = Robolectric.buildActivity(ComboActivity::class.java).setup().get()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("加载会员套餐失败", ShadowToast.getTextOfLatestToast())

        screen.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        // Back does not close the screen; it opens a dialog first.
        assertFalse(screen.isFinishing)
        // Only the dialog's tv_cancel_give_up view finishes the screen.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel_give_up).performClick()
        assertTrue(screen.isFinishing)
    }
}
