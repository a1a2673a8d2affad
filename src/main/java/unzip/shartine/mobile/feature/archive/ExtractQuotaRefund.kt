/*
 * Hands a free extract use back to the quota server for one archive when its extraction produced
 * nothing: the request runs asynchronously in the caller's scope and is then awaited.
 */
package unzip.shartine.mobile.feature.archive

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import shared.ArchiveGate

class ExtractQuotaRefund(val archiveGate: ArchiveGate, val archiveId: String) {
    /** 退还本次免费次数；返回服务端是否已退还。 */
    suspend fun refund(scope: CoroutineScope, reason: String): Boolean {
        val request = scope.async { ExtractQuotaRefundRequest(this@ExtractQuotaRefund, reason)(this) }
        return ExtractQuotaRefundExecute(request)(scope)
    }
}
