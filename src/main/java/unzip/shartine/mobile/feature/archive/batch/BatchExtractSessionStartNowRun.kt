/*
 * Begins the run by handing control straight to runQueue.
 */
package unzip.shartine.mobile.feature.archive.batch

import kotlinx.coroutines.CoroutineScope

internal suspend fun BatchExtractSession.startNowRun(scope: CoroutineScope) {
    runQueue()
}
