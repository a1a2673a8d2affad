/*
 * Runs account calls against AuthApi and keeps the stored token in step with them. Every login
 * goes through runLogin, which stores the returned token, fetches user info, and clears the token
 * again if that fetch fails. Sign-out paths clear the token whatever the server returns.
 */
package unzip.shartine.mobile.core.data.internal

import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import o.AccountPrefs
import shared.AccountRepository
import shared.ApiEnvelope
import shared.ApiFailure
import shared.ApiResult
import shared.ApiSuccess
import shared.FileImporter
import shared.LoginPayload
import shared.TokenKey
import shared.UserInfo
import shared.toApiResult
import unzip.shartine.mobile.core.network.api.AuthApi
import unzip.shartine.mobile.core.network.request.GuestLoginRequest
import unzip.shartine.mobile.core.network.request.LoginRequest
import unzip.shartine.mobile.core.network.request.ThirdLoginRequest

internal class UserRepositoryImpl(
    private val authApi: AuthApi,
    private val fileImporter: FileImporter,
    private val tokenStore: TokenStore,
    private val appInfo: AppInfo,
) : AccountRepository {
    // 时钟（毫秒），默认取本机系统时间。
    private val clock: () -> Long = System::currentTimeMillis

    suspend fun isVipVerified(): ApiResult<Unit> = refreshVipStatus()

    private suspend fun userInfoCatching(): ApiResult<UserInfo> =
        runApi { authApi.userInfo() }

    // 执行登出类请求后清空本地 token。
    private suspend fun finishSignOut(call: suspend () -> ApiEnvelope<Unit>): ApiResult<Unit> =
        runApi(call).also { tokenStore.save(TokenKey.TOKEN, "") }

    /**
     * The token is overwritten even when the delete request fails, because finishSignOut clears it
     * after any result.
     */
    override suspend fun deleteAccount(): ApiResult<Unit> = finishSignOut { authApi.userDelete() }

    override suspend fun logout(): ApiResult<Unit> = finishSignOut { authApi.logout() }

    override suspend fun guestLogin(): ApiResult<Unit> = runLogin(false) {
        authApi.guestLogin(GuestLoginRequest(fileImporter.installId()))
    }

    override suspend fun login(account: String, password: String): ApiResult<Unit> = runLogin(false) {
        authApi.login(LoginRequest(account, password))
    }

    override suspend fun thirdLogin(request: ThirdLoginRequest): ApiResult<Unit> = runLogin(true) {
        authApi.thirdLogin(request)
    }

    override suspend fun refreshUserInfo(): ApiResult<Unit> =
        when (val r = userInfoCatching()) {
            is ApiSuccess -> {
                // Both flags are false here, unlike after a login, where the VIP timeline is
                // reset.
                storeUserInfo(r.value, markVip = false, resetVipTimeline = false)
                ApiSuccess(Unit)
            }
            // 401: the server refused the stored token, which makes the session invalid (AccountPrefs).
            is ApiFailure -> r.also { if (it.code == 401) MMKV.defaultMMKV().encode(AccountPrefs.REFUSED_TOKEN, tokenStore.get(TokenKey.TOKEN)) }
        }

    private suspend fun runLogin(
        isThirdLogin: Boolean,
        call: suspend () -> ApiEnvelope<LoginPayload>,
    ): ApiResult<Unit> {
        // 取到 token 立即写入；拿不到 token 直接 fail 不落缓存。
        val result: ApiResult<LoginPayload> = try {
            Result.success(call())
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of becoming an
            // ApiFailure.
            throw e
        } catch (e: Throwable) {
            // Any other throwable becomes an ApiFailure carrying the exception and its message,
            // while a returned envelope is converted by toApiResult.
            Result.failure(e)
        }.map { it.toApiResult() }
            .getOrElse { e -> ApiFailure(null, e.message, e) }
        val token = (result as? ApiSuccess)?.value?.token
        if (token.isNullOrEmpty()) {
            // A server failure is passed through as it is. A success with a null or empty token
            // becomes an "empty token" failure, and nothing is stored.
            return result as? ApiFailure ?: ApiFailure(null, "empty token", null)
        }
        // Saved before userInfoCatching runs, so the user-info request is made only after the new
        // token is stored.
        tokenStore.save(TokenKey.TOKEN, token)
        return when (val r = userInfoCatching()) {
            is ApiSuccess -> {
                // Only third-party logins pass markVip as true, and every successful login resets
                // the VIP timeline.
                storeUserInfo(r.value, markVip = isThirdLogin, resetVipTimeline = true)
                ApiSuccess(Unit)
            }
            is ApiFailure -> {
                // Rolls back the stored token, so a login whose user-info fetch failed leaves no
                // token behind.
                tokenStore.save(TokenKey.TOKEN, "")
                r
            }
        }
    }

    override fun isLoggedIn(): Boolean = tokenStore.get(TokenKey.TOKEN).isNotEmpty()

    // VIP counts only while the stored end time lies ahead.
    override fun isVip(): Boolean =
        MMKV.defaultMMKV().run { decodeBool("isVip", false) && decodeLong("vipEndMillis", 0L) > clock() }

    override fun currentUser(): Boolean = isVip()

    // Succeeds only when the refreshed user is a VIP.
    private suspend fun refreshVipStatus(): ApiResult<Unit> =
        when (val r = refreshUserInfo()) {
            is ApiSuccess -> if (isVip()) r else ApiFailure(null, "not vip", null)
            is ApiFailure -> r
        }

    private suspend fun <T> runApi(call: suspend () -> ApiEnvelope<T>): ApiResult<T> =
        try {
            call().toApiResult()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiFailure(null, e.message, e)
        }

    // markVip records a third-party session; the VIP flag itself is only what the server says.
    private fun storeUserInfo(info: UserInfo, markVip: Boolean, resetVipTimeline: Boolean) {
        val kv = MMKV.defaultMMKV()
        kv.encode("user_id", info.userId ?: "")
        kv.encode("nickname", info.name ?: "")
        kv.encode("avatar", info.avatar)
        kv.encode("isVip", info.vip)
        kv.encode("vipType", info.vipType)
        kv.encode("isThirdLogin", markVip)
        if (resetVipTimeline || info.vipEndTime != null) {
            val end = info.vipEndTime ?: 0L
            kv.encode("vipEndMillis", end)
            kv.encode("vipEndTime", if (end > 0) SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(end)) else "")
        }
    }
}
