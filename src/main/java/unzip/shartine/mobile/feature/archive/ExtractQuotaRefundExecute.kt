/*
 * Runs the suspending e() on the stored request and returns its result.
 */
package unzip.shartine.mobile.feature.archive

import o.dB
import o.ev

 // Awaits the pending refund request.
 internal class ExtractQuotaRefundExecute(private val request: dB) {
   suspend operator fun invoke(scope: ev) = request.e()
 }
