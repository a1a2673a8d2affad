/*
 * Streams every WorkInfo update for one PACK request into a PackCollector. The collector receives
 * both callbacks, the launcher and the scope, and the call suspends while collection lasts.
 */
package unzip.shartine.mobile.work

import androidx.work.WorkManager
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import shared.ArchiveCallback
import shared.PackCollector

/**
 * 观察 PACK 工单的 WorkInfo，回调 [onProgress] 与 [onFinished]。
 */
internal suspend fun WorkManager.observePack(
    id: UUID,
    onProgress: ArchiveCallback?,
    onFinished: ArchiveCallback?,
    scheduler: ArchiveWorkLauncher,
    scope: CoroutineScope,
) {
    // No filterNotNull is applied, so null values also reach the collector.
    getWorkInfoByIdFlow(id)
        .collect(
            PackCollector(
                onProgress = onProgress,
                onFinished = onFinished,
                scheduler = scheduler,
                scope = scope,
            )
        )
}
