/*
 * The repositories against the stand-in backend through the real client (NetworkModule, Retrofit,
 * OkHttp): login and user info, an order left unpaid, the free-quota gate, and how a server error
 * and a network failure reach the caller.
 */
package unzip.shartine.mobile.core.network

import android.app.Application
import com.tencent.mmkv.MMKV
import common.Outcome
import java.io.IOException
import kotlinx.coroutines.runBlocking
import o.AccountPrefs
import o.ConfirmFailure
import o.SaveOrderSuccess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import server.StandInServer
import shared.ApiFailure
import shared.ApiSuccess
import shared.EnableShownFlag
import shared.FileImporter
import shared.FlagStore
import unzip.shartine.mobile.core.data.internal.AppConfigRepositoryImpl
import unzip.shartine.mobile.core.data.internal.AppInfo
import unzip.shartine.mobile.core.data.internal.TokenStore
import unzip.shartine.mobile.core.data.internal.UserRepositoryImpl
import unzip.shartine.mobile.core.domain.internal.ArchiveGateImpl
import unzip.shartine.mobile.core.domain.ConfirmVipOrderUseCase
import unzip.shartine.mobile.core.domain.PlaceVipOrderUseCase
import unzip.shartine.mobile.core.pay.PayChannel

@RunWith(RobolectricTestRunner::class)
class BackendRepositoriesTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val server = StandInServer().start()
    /**
     * The Retrofit client and UserRepositoryImpl share this TokenStore, so the token saved by
     * guestLogin is the one later calls in the same test send.
     */
    private val tokens = TokenStore()

    @Before
    fun pointAtServer() {
        // MMKV must be initialised before AccountPrefs or the default MMKV store is read.
        MMKV.initialize(context)
        System.setProperty(NetworkModule.BASE_URL_PROPERTY, server.baseUrl)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(NetworkModule.BASE_URL_PROPERTY)
    }

    /**
     * This is a getter, so each use builds a new client that reads the base URL property at that
     * moment; the last test changes the URL partway through and relies on this.
     */
    private val retrofit get() = NetworkModule.retrofit(context, tokens)

    private fun users() = UserRepositoryImpl(NetworkModule.authApi(retrofit), FileImporter(context), tokens, AppInfo(context))

    @Test
    fun guestLoginThenUserInfoThenLogout() = runBlocking {
        val users = users()
        assertTrue(users.guestLogin() is ApiSuccess)
        assertTrue(users.isLoggedIn())
        assertTrue(users.fetchUserInfo() is ApiSuccess)
        // fetchUserInfo stores the nickname in AccountPrefs; a guest account's name starts with
        // the prefix checked here.
        assertTrue(AccountPrefs.getString("nickname")!!.startsWith("游客"))
        assertFalse(users.isVip())
        assertTrue(users.logout() is ApiSuccess)
        assertFalse(users.isLoggedIn())
        // After logout, the call goes out without a valid token and the server answers 401.
        assertEquals(401, (users.fetchUserInfo() as ApiFailure).code)
    }

    @Test
    fun appConfigSwitchesComeFromTheServer() = runBlocking {
        val flags = FlagStore(context)
        val repository = AppConfigRepositoryImpl(NetworkModule.appConfigApi(retrofit), flags)
        // The call is given a package name, a channel and a version; on success, the server's
        // switches are written to the FlagStore.
        assertTrue(repository.refreshAppConfig("unzip.shartine.mobile", "yingyongbao", "1.0") is ApiSuccess)
        // The default is false, so true can only come from the server's answer.
        assertTrue(flags.get(EnableShownFlag.key, false))
    }

    @Test
    fun orderIsSavedAndStaysUnpaid() = runBlocking {
        val users = users()
        users.guestLogin()
        val orders = NetworkModule.orderApi(retrofit)
        val placed = PlaceVipOrderUseCase(orders).execute(PayChannel.Alipay, 2) as SaveOrderSuccess
        // The order number the use case returns equals the order id inside its payment payload.
        assertEquals(placed.orderNo, placed.payload.orderId)
        val confirmed = ConfirmVipOrderUseCase(orders, users).execute(placed.orderNo, PayChannel.Alipay) as ConfirmFailure
        // Nothing was paid, so the server reports NOTPAY and the account stays non-VIP.
        assertEquals("NOTPAY", confirmed.err)
        assertFalse(users.isVip())
    }

    @Test
    fun freeUseIsCountedAndRefunded() = runBlocking {
        val users = users()
        users.guestLogin()
        val gate = ArchiveGateImpl(NetworkModule.quotaApi(retrofit), users, FileImporter(context), AppInfo(context))
        // The first acquire for a fresh guest takes the free quota; the second, op-2, is declined
        // because that quota is spent.
        assertEquals(Outcome.FreeQuotaGranted, gate.acquire("op-1", "compress"))
        assertEquals(Outcome.Declined, gate.acquire("op-2", "compress"))
        // op-2 was declined, so it has nothing to refund; op-1 was granted, so its refund
        // succeeds.
        assertFalse(gate.refund("op-2", "compress", "failed"))
        assertTrue(gate.refund("op-1", "compress", "failed"))
        // Once op-1 is refunded, a new acquire is granted from the free quota again.
        assertEquals(Outcome.FreeQuotaGranted, gate.acquire("op-3", "extract"))
    }

    @Test
    fun serverErrorAndNetworkFailureReachTheCaller() = runBlocking {
        // Every request now goes to a path the server does not serve, so the failure carries an
        // HttpException with code 404.
        System.setProperty(NetworkModule.BASE_URL_PROPERTY, server.baseUrl + "missing/")
        val httpError = users().guestLogin() as ApiFailure
        assertEquals(404, (httpError.cause as HttpException).code())
        // With the server stopped, the connection itself fails, the cause is an IOException, and
        // no token is saved.
        server.stop()
        System.setProperty(NetworkModule.BASE_URL_PROPERTY, server.baseUrl)
        assertTrue((users().guestLogin() as ApiFailure).cause is IOException)
        assertFalse(users().isLoggedIn())
    }
}
