/*
 * Public entry point that starts the batch immediately and returns the BatchResult from startNow.
 */
package unzip.shartine.mobile.feature.archive.batch

import kotlinx.coroutines.CoroutineScope

suspend fun BatchExtractSession.start(scope: CoroutineScope): BatchResult = startNow()
