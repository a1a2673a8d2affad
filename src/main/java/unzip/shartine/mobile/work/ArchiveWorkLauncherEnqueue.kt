/*
 * Suspends until the given request reaches a finished state. Then it removes the WorkMemory
 * password entries stored under memoryKey, and the byte entry is also passed to
 * PathNormalizer.release.
 */
package unzip.shartine.mobile.work

import androidx.work.WorkManager
import androidx.work.WorkRequest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import common.PathNormalizer
import shared.WorkMemory

/**
 * 等待工单进入终态后，清理本次 [memoryKey] 在 WorkMemory 中的条目。
 */
internal suspend fun WorkManager.enqueueAwaitFinished(
    request: WorkRequest,
    memoryKey: String,
) {
    getWorkInfoByIdFlow(request.id)
        .filterNotNull()
        .first { isWorkFinished(it) }

    // Runs only after first returns, so cancelling the waiting coroutine leaves both entries in
    // place.
    WorkMemory.passwordBytes.remove(memoryKey)?.let { PathNormalizer.release(it) }
    WorkMemory.passwordArrays.remove(memoryKey)
}
