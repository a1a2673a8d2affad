/*
 * Picks one next step for an idle session; a stopped queue skips every branch, so nothing restarts
 * or finishes after stopping.
 */
package unzip.shartine.mobile.feature.archive.batch

import kotlinx.coroutines.CoroutineScope

/**
 * 队列空闲时推进：有就绪项且未在运行则续跑队列，有中断项则处理中断项，否则收尾。
 */
internal suspend fun BatchExtractSession.advanceIfIdle(scope: CoroutineScope) {
    if (queue.stopped) return
    when {
        // When ready items exist but the queue is already running, this branch is skipped, so
        // control falls through to the interrupted or finish branches.
        queue.hasReady() && !queue.isRunning -> runQueue()
        queue.hasInterrupted() -> drainInterrupted()
        else -> finishIdle()
    }
}
