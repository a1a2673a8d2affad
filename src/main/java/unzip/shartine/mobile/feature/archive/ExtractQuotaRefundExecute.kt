/*
 * Runs the suspending e() on the stored request and returns its result.
 */
package unzip.shartine.mobile.feature.archive

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

 // Awaits the pending refund request.
 internal class ExtractQuotaRefundExecute(private val request: Deferred<Boolean>) {
   suspend operator fun invoke(scope: CoroutineScope) = request.await()
 }
