/*
 * Refunds through refundIfFruitless, always passing false, and does not use the scope.
 */
package unzip.shartine.mobile.feature.archive.batch

import kotlinx.coroutines.CoroutineScope

internal suspend fun BatchExtractSession.restoreInterruptedRefund(scope: CoroutineScope) {
    refundIfFruitless(false)
}
