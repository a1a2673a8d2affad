package unzip.shartine.mobile.work

import androidx.work.WorkManager
import androidx.work.WorkRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import shared.FinishedCallback
import shared.ProgressCallback
import shared.WorkInfoCollector

/**
 * 收集工单的 WorkInfo，回传进度与结束。
 */
internal suspend fun WorkManager.enqueueCollectProgress(
    request: WorkRequest,
    onProgress: ProgressCallback?,
    onFinished: FinishedCallback?,
    scheduler: ArchiveWorkLauncher,
    scope: CoroutineScope,
) {
    // 按 workId 只收集本工单的 WorkInfo
    getWorkInfoByIdFlow(request.id)
        .filterNotNull()
        .collect(
            WorkInfoCollector(
                onProgress = onProgress,
                onFinished = onFinished,
                scheduler = scheduler,
                collectorScope = scope,
            )
        )
}
