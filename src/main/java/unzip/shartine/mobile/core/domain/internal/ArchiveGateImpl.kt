/*
 * ArchiveGate over the account and the server's free quota. A signed-in VIP is granted at once;
 * otherwise one free use is asked for under the operation's request id, and any failure to get
 * one (declined, server error, no network) declines. A refund hands the same request id back.
 */
package unzip.shartine.mobile.core.domain.internal

import common.Outcome
import java.util.concurrent.CancellationException
import shared.AccountRepository
import shared.ApiSuccess
import shared.ArchiveGate
import shared.FileImporter
import shared.toApiResult
import timber.log.Timber
import unzip.shartine.mobile.core.data.internal.AppInfo
import unzip.shartine.mobile.core.network.api.QuotaApi
import unzip.shartine.mobile.core.network.request.AcquireFreeQuotaRequest
import unzip.shartine.mobile.core.network.request.RefundFreeQuotaRequest

class ArchiveGateImpl(
    private val quotaApi: QuotaApi,
    private val accounts: AccountRepository,
    private val fileImporter: FileImporter,
    private val appInfo: AppInfo,
) : ArchiveGate {

    override suspend fun acquire(requestId: String, operation: String): Outcome {
        if (accounts.isLoggedIn() && accounts.isVip()) return Outcome.Granted
        val result = call {
            quotaApi.acquireFreeQuota(
                AcquireFreeQuotaRequest(fileImporter.installId(), requestId, appInfo.versionName, operation),
            )
        }
        return if (result?.granted == true) Outcome.FreeQuotaGranted else Outcome.Declined
    }

    override suspend fun refund(requestId: String, operation: String, reason: String): Boolean {
        val result = call {
            quotaApi.refundFreeQuota(RefundFreeQuotaRequest(fileImporter.installId(), requestId, reason))
        }
        Timber.tag("gate").i("refund %s %s (%s): %s", operation, requestId, reason, result?.refunded)
        return result?.refunded == true
    }

    /** The extract flow's name for refund. */
    suspend fun requestAccess(requestId: String, operation: String, reason: String): Boolean =
        refund(requestId, operation, reason)

    private suspend fun <T> call(request: suspend () -> common.ApiResponse<T>): T? =
        try {
            (request().toApiResult() as? ApiSuccess)?.value
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.tag("gate").w(e, "quota call failed")
            null
        }
}
