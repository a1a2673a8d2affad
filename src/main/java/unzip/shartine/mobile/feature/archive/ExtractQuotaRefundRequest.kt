/*
 * Requests extract access to the outer refund's archive with the stored reason; the gate must be
 * an ArchiveGateImpl, or the cast throws.
 */
package unzip.shartine.mobile.feature.archive

import kotlinx.coroutines.CoroutineScope
import unzip.shartine.mobile.core.domain.internal.ArchiveGateImpl

 internal class ExtractQuotaRefundRequest(private val outer: ExtractQuotaRefund, private val reason: String) {
   suspend operator fun invoke(scope: CoroutineScope) = (outer.archiveGate as ArchiveGateImpl).
     requestAccess(outer.archiveId, "extract", reason)
 }
