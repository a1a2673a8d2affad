/*
 * Retrofit endpoints that acquire a free-use quota and refund it, both as POST with request
 * bodies.
 */
package unzip.shartine.mobile.core.network.api

import common.AcquireQuotaResult
import common.ApiResponse
import common.RefundQuotaResult
import retrofit2.http.Body
import retrofit2.http.POST
import unzip.shartine.mobile.core.network.request.AcquireFreeQuotaRequest
import unzip.shartine.mobile.core.network.request.RefundFreeQuotaRequest

interface QuotaApi {
    /**
     * A leading slash makes Retrofit resolve from the host root, replacing any path in the base
     * URL.
     */
    @POST("/api/quota/free/acquire")
    suspend fun acquireFreeQuota(@Body request: AcquireFreeQuotaRequest): ApiResponse<AcquireQuotaResult>

    @POST("/api/quota/free/refund")
    suspend fun refundFreeQuota(@Body request: RefundFreeQuotaRequest): ApiResponse<RefundQuotaResult>
}
