/*
 * Shows the results of the batch's successful items: one success opens directly, any other count
 * switches the activity into results mode.
 */
package unzip.shartine.mobile.feature.archive.batch

import o.ItemSucceeded
import unzip.shartine.mobile.navigator.openResult

internal class ViewResultsReference(
    private val receiver: BatchExtractActivity,
) : () -> Unit {
    override fun invoke() {
        // Only items whose status is ItemSucceeded contribute a resultId.
        val successIds = receiver.session.batch.items.mapNotNull { (it.status as? ItemSucceeded)?.resultId }
        // Zero successes also go to results mode. For example, 3 succeeded gives the list screen,
        // and 1 opens that result.
        if (successIds.size == 1) {
            receiver.navigator.openResult(receiver, successIds.first())
        } else {
            receiver.viewingResults.value = true
        }
    }
}
