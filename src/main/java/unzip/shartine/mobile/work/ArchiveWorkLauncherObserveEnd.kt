/*
 * Passes every WorkInfo emitted for id, nulls included, to an EndCollector that holds onEnd and
 * scope.
 */
package unzip.shartine.mobile.work

import androidx.work.WorkManager
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import shared.EndCollector

/**
 * 观察工单的 WorkInfo 变化，结束时回调 [onEnd]。
 */
internal suspend fun WorkManager.observeEnd(
    id: UUID,
    onEnd: () -> Unit,
    scope: CoroutineScope,
) {
    getWorkInfoByIdFlow(id)
        .collect(EndCollector(onEnd = onEnd, collectorScope = scope))
}
