/*
 * Callable that clears the view model's block by setting it to NoBlock.
 */
package unzip.shartine.mobile.feature.archive.preview

import o.NoBlock

private class DismissBlockRef(
    private val receiver: ArchivePreviewViewModel,
) : Function0<Unit> {
    override fun invoke() {
        receiver.setBlock(NoBlock)
    }
}
