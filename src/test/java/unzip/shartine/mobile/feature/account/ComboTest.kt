package unzip.shartine.mobile.feature.account

import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import unzip.shartine.mobile.core.network.NetworkModule
import unzip.shartine.mobile.core.pay.PayChannel
import unzip.shartine.mobile.feature.viewer.waitFor

/** U2: the purchase screen lists the server's plans; buying needs a login, and no order gets paid here. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VipTestApp::class, qualifiers = "w400dp-h1600dp")
class ComboTest {
    private val app = RuntimeEnvironment.getApplication() as VipTestApp
    private val backend = app.backend
    private val viewModel = backend.comboViewModel()

    @After
    fun tearDown() {
        backend.server.stop()
        System.clearProperty(NetworkModule.BASE_URL_PROPERTY)
    }

    private fun open(): ComboActivity {
        val controller = Robolectric.buildActivity(ComboActivity::class.java)
        controller.get().holding(viewModel)
        val screen = controller.setup().get()
        waitFor { screen.plans().size == 3 }
        return screen
    }

    private fun ComboActivity.plans(): List<View> = findViewById<RecyclerView>(R.id.recyclerView).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun ComboActivity.pay() = findViewById<View>(R.id.ll_container_pay).performClick()

    @Test
    fun listsTheServersPlansAndSendsAGuestToLogin() {
        val screen = open()
        assertEquals(listOf("月度会员", "年度会员", "永久会员"), screen.plans().map { it.text(R.id.tv_hot_title) })
        assertEquals("18.00元", screen.plans()[0].text(R.id.tv_price))

        screen.pay()
        val login = shadowOf(screen).nextStartedActivity
        assertEquals("unzip.shartine.mobile.feature.account.LoginActivity", login.component!!.className)
        assertFalse(login.getBooleanExtra("bool", true))
        assertNull(viewModel.currentOrder)
    }

    @Test
    fun anOrderForTheChosenPlanStaysUnpaid() {
        runBlocking { backend.users.guestLogin() }
        val screen = open()
        screen.plans()[1].findViewById<View>(R.id.ll_container).performClick()
        screen.findViewById<CheckBox>(R.id.check_box_select_number_service).isChecked = true
        Thread.sleep(350) // the screen drops a tap within 300 ms (wall clock) of the last one
        screen.pay()

        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("支付失败：订单信息有误", ShadowToast.getTextOfLatestToast())
        assertTrue(viewModel.currentOrder!!.orderInfo.contains("subject=年度会员"))
        assertFalse(backend.users.isVip())
    }

    @Test
    fun consentFirstThenTheOnlyChannelLeft() {
        runBlocking { backend.users.guestLogin() }
        MMKV.defaultMMKV().encode("is_chield_alipay", "false")
        val screen = open()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.re_alipay).visibility)

        screen.pay()
        assertNull(viewModel.currentOrder)
        val consent = ShadowDialog.getLatestDialog()
        waitFor { "同意并支付" in composeTexts(consent.window!!.decorView) }
        clickComposeText(consent.window!!.decorView, "同意并支付")
        assertTrue(screen.findViewById<CheckBox>(R.id.check_box_select_number_service).isChecked)

        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(PayChannel.Wechat, viewModel.currentOrder!!.channel)
        // WeChat isn't installed here, so the order stays unpaid
        assertEquals("支付失败：无法拉起微信，请确认已安装微信", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun failedLoadIsToldAndBackAsksBeforeLeaving() {
        backend.server.stop()
        val controller = Robolectric.buildActivity(ComboActivity::class.java)
        controller.get().holding(viewModel)
        val screen = controller.setup().get()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("加载会员套餐失败", ShadowToast.getTextOfLatestToast())

        screen.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertFalse(screen.isFinishing)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel_give_up).performClick()
        assertTrue(screen.isFinishing)
    }
}
