/*
 * Clears the chosen output directory in the preview state. Cleanup depends on whether the state is
 * attached.
 */
package unzip.shartine.mobile.feature.archive.batch

import o.ArchivePreviewState

internal class ClearPreviewReference(
    private val receiver: ArchivePreviewState,
) : () -> Unit {
    override fun invoke() {
        // An attached state is released. Otherwise the loader is cancelled and the selection set
        // to null.
        if (receiver.attached) {
            receiver.release(null)
        } else {
            receiver.loader.cancel(null)
            receiver.selected.value = null
        }
    }
}
