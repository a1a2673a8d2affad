/*
 * Retrofit suspend endpoint that posts an AppConfigRequest body and returns AppConfigResult
 * wrapped in ApiResponse.
 */
package unzip.shartine.mobile.core.network.api

import common.ApiResponse
import common.AppConfigResult
import retrofit2.http.Body
import retrofit2.http.POST
import unzip.shartine.mobile.core.network.request.AppConfigRequest

interface AppConfigApi {
    @POST("/api/app/config/get")
    suspend fun getAppConfig(@Body request: AppConfigRequest): ApiResponse<AppConfigResult>
}
