/*
 * Retrofit suspend endpoints for user login and account actions, all sent as POST. Guest, password
 * and third-party login each return a LoginResult. Logout, user info and account deletion send no
 * request body.
 */
package unzip.shartine.mobile.core.network.api

import common.ApiResponse
import common.LoginResult
import common.UserInfo
import retrofit2.http.Body
import retrofit2.http.POST
import unzip.shartine.mobile.core.network.request.GuestLoginRequest
import unzip.shartine.mobile.core.network.request.LoginRequest
import unzip.shartine.mobile.core.network.request.ReviewGiftVipRequest
import unzip.shartine.mobile.core.network.request.ThirdLoginRequest

interface AuthApi {
    /**
     * These paths have no leading slash, so Retrofit resolves them against the full base URL,
     * including its path.
     */
    @POST("api/user/guest/login")
    suspend fun guestLogin(@Body request: GuestLoginRequest): ApiResponse<LoginResult>

    @POST("api/user/login")
    suspend fun login(@Body request: LoginRequest): ApiResponse<LoginResult>

    @POST("api/user/logout")
    suspend fun logout(): ApiResponse<Unit>

    @POST("api/user/user/info")
    suspend fun userInfo(): ApiResponse<UserInfo>

    @POST("api/user/third/login")
    suspend fun thirdLogin(@Body request: ThirdLoginRequest): ApiResponse<LoginResult>

    @POST("api/user/reviewGiftVip")
    suspend fun reviewGiftVip(@Body request: ReviewGiftVipRequest): ApiResponse<Unit>

    @POST("api/user/delete")
    suspend fun userDelete(): ApiResponse<Unit>
}
