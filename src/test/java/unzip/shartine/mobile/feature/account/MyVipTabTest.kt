package unzip.shartine.mobile.feature.account

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.tencent.mmkv.MMKV
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shared.FlowNavigator
import unzip.shartine.mobile.core.network.NetworkModule
import unzip.shartine.mobile.feature.viewer.waitFor

/** U3: the VIP tab shows who is logged in and the VIP state the server gives, with its end date. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VipTestApp::class)
class MyVipTabTest {
    private val backend = (RuntimeEnvironment.getApplication() as VipTestApp).backend
    private lateinit var host: FragmentActivity

    @After
    fun tearDown() {
        backend.server.stop()
        System.clearProperty(NetworkModule.BASE_URL_PROPERTY)
    }

    /** Opens the tab in a host screen, its fields set as the graph's FragmentCImpl sets them. */
    private fun open(): List<String> {
        val fragment = MyVipFragment()
        // No graph here: mark the Hilt base injected and answer its view-model factory lookup with no Hilt view models.
        Hilt_MyVipFragment::class.java.getDeclaredField("injected").apply { isAccessible = true }.setBoolean(fragment, true)
        Hilt_MyVipFragment::class.java.getDeclaredField("componentManager").apply { isAccessible = true }.set(fragment, object : FragmentComponentManager(fragment) {
            override fun generatedComponent(): Any = object : DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
                override fun getHiltInternalFactoryFactory() = DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(emptyMap(), null)
            }
        })
        fragment.accountRepository = backend.users
        fragment.flowNavigator = FlowNavigator(1)
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) = f.holding(backend.myVipViewModel())
        }, false)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitFor { composeTexts(host.window.decorView).isNotEmpty() }
        return composeTexts(host.window.decorView)
    }

    /** A VIP user's flags as a paid order would leave them (set by the test: nothing can be paid here). */
    private fun storeVip() = MMKV.defaultMMKV().run {
        encode("isVip", true)
        encode("vipEndMillis", System.currentTimeMillis() + 86_400_000L)
        encode("vipEndTime", "2099-12-31")
    }

    @Test
    fun showsTheAccountAndItsVipStateWithEndDate() {
        runBlocking { backend.users.guestLogin() }
        storeVip()
        backend.server.stop() // offline: the refresh fails and the stored state stays
        val texts = open()
        assertTrue(texts.containsAll(listOf("游客10001", "ID:10001", "VIP会员", "会员到期：2099-12-31")))
        assertFalse(host.isFinishing)
    }

    @Test
    fun theServersAnswerReplacesAStoredVipFlag() {
        runBlocking { backend.users.guestLogin() }
        storeVip()
        open()
        waitFor { "普通用户" in composeTexts(host.window.decorView) }
        assertFalse(composeTexts(host.window.decorView).any { it.startsWith("会员到期") })
    }

    @Test
    fun withoutASessionTheTabShowsLoggedOutAndClosesItsHost() {
        val texts = open()
        assertTrue(texts.containsAll(listOf("未登录", "登录可同步VIP特权", "普通用户")))
        assertTrue(host.isFinishing)
    }
}
