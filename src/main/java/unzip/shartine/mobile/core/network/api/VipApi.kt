/*
 * Retrofit suspend endpoint that lists the VIP packages ("strategies") for the app's channel.
 */
package unzip.shartine.mobile.core.network.api

import common.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST
import unzip.shartine.mobile.core.network.request.StrategyRequest
import unzip.shartine.mobile.core.network.response.ComboItem

interface VipApi {
    @POST("/api/vip/strategy/list")
    suspend fun strategyList(@Body request: StrategyRequest): ApiResponse<List<ComboItem>>
}
