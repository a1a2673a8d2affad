/*
 * Adapts start(fromSettings = true) as a no-argument callback, so the chosen directory and delete
 * option are applied first.
 */
package unzip.shartine.mobile.feature.archive.batch

internal class StartFromSettingsReference(
    private val receiver: BatchExtractActivity,
) : () -> Unit {
    override fun invoke() {
        receiver.start(fromSettings = true)
    }
}
