/*
 * Opens recent results with the "EXTRACT" argument, then closes this activity.
 */
package unzip.shartine.mobile.feature.archive.batch

import unzip.shartine.mobile.navigator.openRecentResults

internal class FinishToRecentResultsReference(
    private val receiver: BatchExtractActivity,
) : () -> Unit {
    override fun invoke() {
        receiver.navigator.openRecentResults(receiver, "EXTRACT")
        // finish runs after navigation has been started, so the back stack moves to the new
        // screen.
        receiver.finish()
    }
}
