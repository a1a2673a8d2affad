/*
 * Retrofit endpoints that create a payment order for a VIP strategy, then query its payment status
 * by trade number.
 */
package unzip.shartine.mobile.core.network.api

import common.ApiResponse
import common.OrderResult
import retrofit2.http.Body
import retrofit2.http.POST
import unzip.shartine.mobile.core.network.request.OrderRequest
import unzip.shartine.mobile.core.network.request.QueryOrderRequest

interface OrderApi {
    @POST("/api/order/save")
    suspend fun saveOrder(@Body request: OrderRequest): ApiResponse<OrderResult>

    /**
     * The status comes back as a bare String, not a typed model.
     */
    @POST("/api/order/pay/query")
    suspend fun queryOrder(@Body request: QueryOrderRequest): ApiResponse<String>
}
