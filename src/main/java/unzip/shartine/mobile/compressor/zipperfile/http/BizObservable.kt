/*
 * The old screens' backend calls as RxJava Observables. Each runs the core/network API on the shared
 * client (NetworkModule) with the token the caller passes, and turns the answer into the old types.
 */
package unzip.shartine.mobile.compressor.zipperfile.http

import com.blankj.utilcode.util.Utils
import common.ApiResponse
import io.reactivex.Observable
import kotlinx.coroutines.runBlocking
import retrofit2.Retrofit
import unzip.shartine.mobile.compressor.zipperfile.bean.AppConfigDto
import unzip.shartine.mobile.compressor.zipperfile.bean.ComboItemBean
import unzip.shartine.mobile.compressor.zipperfile.bean.LoginBean
import unzip.shartine.mobile.compressor.zipperfile.http.vo.OrderRequest
import unzip.shartine.mobile.compressor.zipperfile.http.vo.SaveOrderResponse
import unzip.shartine.mobile.compressor.zipperfile.http.vo.StrategyListBaseResponse
import unzip.shartine.mobile.compressor.zipperfile.http.vo.ThirdLoginRequestVo
import unzip.shartine.mobile.compressor.zipperfile.http.vo.UserVipInfoResponseVo
import unzip.shartine.mobile.core.data.internal.TokenStore
import unzip.shartine.mobile.core.network.NetworkModule
import unzip.shartine.mobile.core.network.request.LoginRequest
import unzip.shartine.mobile.core.network.request.QueryOrderRequest
import unzip.shartine.mobile.core.network.request.StrategyRequest
import unzip.shartine.mobile.core.network.request.ThirdLoginRequest

/**
 * Each method returns a cold Observable: the request starts only when it is subscribed, and runs
 * once for each subscription.
 */
object BizObservable {
    /**
     * Built on first use and shared by every request; a TokenStore is created for it here.
     */
    private val client by lazy { NetworkModule.okHttpClient(TokenStore()) }

    /** The shared client with the caller's token in the "token" header (none when empty). */
    private fun retrofit(token: String?): Retrofit {
        // With a token, newBuilder derives a client that shares the base client's connection pool
        // and adds an interceptor that replaces any "token" header on each request; a null or
        // empty token uses the base client unchanged.
        val c = if (token.isNullOrEmpty()) client else client.newBuilder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("token", token).build()) }.build()
        return NetworkModule.retrofit(NetworkModule.baseUrl(Utils.getApp()), c)
    }

    /**
     * runBlocking holds the subscribing thread until the suspend call ends, so the thread chosen
     * by subscribeOn does the network work; any exception thrown reaches the subscriber as
     * onError.
     */
    private fun <T : Any> call(block: suspend () -> T): Observable<T> = Observable.fromCallable { runBlocking { block() } }

    /**
     * Keeps code, msg and errorCode and converts data only when it is present, so a failed answer
     * with null data stays null instead of reaching f.
     */
    private fun <A, B> ApiResponse<A>.map(f: (A) -> B): ApiResponse<B> = ApiResponse(code, msg, errorCode, data?.let(f))

    @JvmStatic
    fun login(request: LoginRequest): Observable<ApiResponse<LoginBean>> = call {
        // No token is sent; only the token is copied into a fresh LoginBean.
        NetworkModule.authApi(retrofit(null)).login(request).map { LoginBean().apply { token = it.token } }
    }

    @JvmStatic
    fun thirdLogin(vo: ThirdLoginRequestVo): Observable<ApiResponse<LoginBean>> = call {
        // The arguments are positional, so this order must match ThirdLoginRequest's constructor.
        val request = ThirdLoginRequest(vo.appChannel, vo.appName, vo.appPackage, vo.avatar, vo.isNewLogin,
            vo.name, vo.thirdLoginId, vo.source)
        NetworkModule.authApi(retrofit(null)).thirdLogin(request).map { LoginBean().apply { token = it.token } }
    }

    @JvmStatic
    fun userInfo(token: String?): Observable<ApiResponse<UserVipInfoResponseVo>> = call {
        NetworkModule.authApi(retrofit(token)).userInfo().map {
            // The text id becomes a number, for example "42" gives 42; null or non-numeric text
            // gives 0.
            UserVipInfoResponseVo(it.userId?.toLongOrNull() ?: 0L, it.avatar, it.name, it.vip, it.vipEndTime, it.vipType)
        }
    }

    @JvmStatic
    fun logout(token: String?): Observable<ApiResponse<Unit>> = call { NetworkModule.authApi(retrofit(token)).logout() }

    @JvmStatic
    fun userDelete(token: String?): Observable<ApiResponse<Unit>> =
        call { NetworkModule.authApi(retrofit(token)).userDelete() }

    @JvmStatic
    fun strategyList(request: StrategyRequest): Observable<StrategyListBaseResponse<ComboItemBean>> = call {
        // A null plan list becomes empty, so result is never null; code and msg are copied, and no
        // failure is raised here.
        val response = NetworkModule.vipApi(retrofit(null)).strategyList(request)
        val plans = response.data.orEmpty().map {
            ComboItemBean(it.id.toLong(), it.title, it.description, it.priceInfo, it.prompt, it.isFollower)
        }
        StrategyListBaseResponse(response.code, response.msg, plans)
    }

    @JvmStatic
    fun saveOrder(token: String?, request: OrderRequest): Observable<ApiResponse<SaveOrderResponse>> = call {
        // Written with its full name because the old OrderRequest parameter has the same simple
        // name.
        val body = unzip.shartine.mobile.core.network.request.OrderRequest(request.payChannel, request.vipStrategyId)
        NetworkModule.orderApi(retrofit(token)).saveOrder(body).map {
            // A prepay id becomes the single "prepayid" entry of the WeChat map, and no id gives
            // an empty map; orderInfo becomes the Alipay body.
            SaveOrderResponse(it.outTradeNo, it.prepayId?.let { id -> mapOf("prepayid" to id) } ?: emptyMap(), it.orderInfo)
        }
    }

    @JvmStatic
    fun queryOrder(token: String?, request: QueryOrderRequest): Observable<ApiResponse<String>> =
        call { NetworkModule.orderApi(retrofit(token)).queryOrder(request) }

    @JvmStatic
    fun loadAdConfig(channel: String, versionName: String): Observable<ApiResponse<AdConfigVo>> = call {
        // A BizApi is created on each call, without a token header.
        retrofit(null).create(BizApi::class.java).loadAdConfig(AdConfigRequest(channel, versionName))
    }

    @JvmStatic
    fun getConfigurationParam(channel: String, versionName: String, fileName: String): Observable<ApiResponse<AppConfigDto>> =
        call {
            retrofit(null).create(BizApi::class.java).getConfigurationParam(ConfigParamRequest(channel, versionName, fileName))
                .map {
                    // Each switch is copied by name and stays as text.
                    AppConfigDto().apply {
                        isUpdate = it.isUpdate; isMandatoryUpdate = it.isMandatoryUpdate
                        appDownloadUrl = it.appDownloadUrl; isInterfaceReplace = it.isInterfaceReplace
                        isBlockRetrieval = it.isBlockRetrieval; isChieldWechatPay = it.isChieldWechatPay
                        isChieldAlipay = it.isChieldAlipay
                    }
                }
        }
}
