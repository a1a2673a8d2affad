/*
 * Wraps BatchExtractActivity.onBack as a no-argument callback, used for system back,
 * results-screen back and exit requests.
 */
package unzip.shartine.mobile.feature.archive.batch

internal class OnBackReference(
    private val receiver: BatchExtractActivity,
) : () -> Unit {
    override fun invoke() {
        receiver.onBack()
    }
}
