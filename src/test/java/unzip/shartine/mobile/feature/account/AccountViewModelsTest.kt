/*
 * The account view models against the stand-in backend through the real client: guest and
 * password login, the VIP packages and an order that stays unpaid, logout and account deletion.
 */
package unzip.shartine.mobile.feature.account

import android.app.Application
import android.os.Looper
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import o.ConfirmFailureEvent
import o.StartPayEvent
import server.StandInServer
import shared.ApiFailure
import shared.ApiSuccess
import shared.AppEvents
import shared.FileImporter
import unzip.shartine.mobile.core.common.analytics.Analytics
import unzip.shartine.mobile.core.data.internal.AppInfo
import unzip.shartine.mobile.core.data.internal.TokenStore
import unzip.shartine.mobile.core.data.internal.UserRepositoryImpl
import unzip.shartine.mobile.core.data.internal.VipRepositoryImpl
import unzip.shartine.mobile.core.domain.ConfirmVipOrderUseCase
import unzip.shartine.mobile.core.domain.PlaceVipOrderUseCase
import unzip.shartine.mobile.core.network.NetworkModule
import unzip.shartine.mobile.core.pay.PayChannel
import unzip.shartine.mobile.feature.account.viewmodel.ComboViewModel
import unzip.shartine.mobile.feature.account.viewmodel.LoginViewModel
import unzip.shartine.mobile.feature.settings.viewmodel.AppSetViewModel

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountViewModelsTest {
    private val context: Application = RuntimeEnvironment.getApplication().also { MMKV.initialize(it) }
    private val server = StandInServer().start().also { System.setProperty(NetworkModule.BASE_URL_PROPERTY, it.baseUrl) }
    private val tokens = TokenStore()
    private val retrofit = NetworkModule.retrofit(context, tokens)
    private val users = UserRepositoryImpl(NetworkModule.authApi(retrofit), FileImporter(context), tokens, AppInfo(context))

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(NetworkModule.BASE_URL_PROPERTY)
    }

    /** Runs the main looper (where viewModelScope resumes) until the condition holds. */
    private fun <T> await(value: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun guestAndPasswordLogin() {
        val viewModel = LoginViewModel(users)
        viewModel.guestLogin()
        assertTrue(await { viewModel.loginResult.value } is ApiSuccess)
        assertTrue(users.isLoggedIn())

        viewModel.login("zhang", "secret")
        await { viewModel.loginResult.value?.takeIf { MMKV.defaultMMKV().decodeString("nickname", "") == "zhang" } }
        viewModel.login("zhang", "wrong")
        assertEquals("账号或密码错误", (await { viewModel.loginResult.value as? ApiFailure }).message)
    }

    @Test
    fun packagesListedAndOrderStaysUnpaid() {
        runBlocking { users.guestLogin() }
        val orders = NetworkModule.orderApi(retrofit)
        val viewModel = ComboViewModel(
            VipRepositoryImpl(NetworkModule.vipApi(retrofit)),
            PlaceVipOrderUseCase(orders),
            ConfirmVipOrderUseCase(orders, users),
            Analytics(),
        )
        viewModel.loadCombos()
        val options = await { viewModel.state.value.options.ifEmpty { null } }
        viewModel.createOrder("alipay", options[0].id)
        val pay = await { viewModel.events.tryReceive().getOrNull() } as StartPayEvent
        assertEquals(PayChannel.Alipay, pay.payload.channel)
        viewModel.confirmOrder(pay.payload.orderId, PayChannel.Alipay)
        assertEquals(ConfirmFailureEvent(refresh = false), await { viewModel.events.tryReceive().getOrNull() })
        assertFalse(users.isVip())
    }

    @Test
    fun logoutAndDeleteAccount() {
        val events = AppEvents()
        val messages = mutableListOf<String>()
        val viewModel = AppSetViewModel(users, events, messages::add)
        runBlocking { users.login("li", "pw") }
        var done = 0
        viewModel.logout({}, { done++ })
        await { done.takeIf { it == 1 } }
        assertFalse(users.isLoggedIn())

        runBlocking { users.login("li", "pw") }
        viewModel.deleteUser({}, { done++ })
        await { done.takeIf { it == 2 } }
        // The account is gone: the same name now registers anew with any password.
        assertTrue(runBlocking { users.login("li", "other") } is ApiSuccess)

        runBlocking { users.logout() }
        viewModel.logout({}, { done++ })
        assertEquals("操作出错，请重试", await { messages.firstOrNull() })
    }
}
