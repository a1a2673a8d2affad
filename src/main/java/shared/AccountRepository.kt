/*
 * The signed-in account as the screens see it: login state, VIP state and the account calls.
 * UserRepositoryImpl implements it; fetchUser/fetchUserInfo and deleteUser are the names some
 * callers use for refreshUserInfo and deleteAccount.
 */
package shared

import unzip.shartine.mobile.core.network.request.ThirdLoginRequest

interface AccountRepository {
    fun isLoggedIn(): Boolean

    fun isVip(): Boolean

    /** The current user's VIP flag, as last stored from the server. */
    fun currentUser(): Boolean

    suspend fun guestLogin(): ApiResult<Unit>

    suspend fun login(account: String, password: String): ApiResult<Unit>

    suspend fun thirdLogin(request: ThirdLoginRequest): ApiResult<Unit>

    suspend fun logout(): ApiResult<Unit>

    suspend fun deleteAccount(): ApiResult<Unit>

    suspend fun refreshUserInfo(): ApiResult<Unit>

    suspend fun deleteUser(): ApiResult<Unit> = deleteAccount()

    suspend fun fetchUserInfo(): ApiResult<Unit> = refreshUserInfo()

    suspend fun fetchUser(): ApiResult<Unit> = refreshUserInfo()
}
