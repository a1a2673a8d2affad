/*
 * Hands the batch screen the engine's picked-folder state, so the folder survives the screen.
 */
package unzip.shartine.mobile.feature.archive.batch

import o.ArchivePreviewState

internal class PreviewStateProvider(private val activity: BatchExtractActivity) {
    val first: ArchivePreviewState get() = activity.session.previewState
}
