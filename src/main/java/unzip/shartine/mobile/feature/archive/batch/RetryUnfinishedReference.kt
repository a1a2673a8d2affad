/*
 * Rebuilds the batch so that only unfinished items remain, resets them to pending, and returns the
 * batch to the confirm phase for another run.
 */
package unzip.shartine.mobile.feature.archive.batch

import o.ItemPending

internal class RetryUnfinishedReference(
    private val receiver: BatchExtractSession,
) : () -> Unit {
    override fun invoke() {
        val focus = receiver.batch
        // Finished items are dropped. For example, a batch of 5 with 2 unfinished becomes 2
        // pending items.
        val initState = focus.unfinishedItems()
            .map { it.copy(status = ItemPending) }
        focus.replaceItems(initState)
        focus.phase = BatchPhase.CONFIRM
        // The notice is cleared so that an earlier message does not carry over into the retry.
        receiver.lastAction = "retry_unfinished"
        receiver.notice.value = null
    }
}
