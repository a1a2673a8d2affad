/*
 * Fills a Compose bitmap state with an archive entry's thumbnail, but only when the view model
 * allows it.
 */
package unzip.shartine.mobile.feature.archive.preview

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import unzip.shartine.mobile.core.archive.listing.ArchiveEntry

internal suspend fun loadNodeThumb(
    viewModel: ArchivePreviewViewModel,
    entry: ArchiveEntry,
    kind: PreviewKind,
    thumbDelegate: MutableState<Bitmap?>,
) {
    // If this check fails, the state keeps whatever bitmap it already held.
    if (viewModel.canLoadThumbnail(
            entry,
            kind,
        )
    ) {
        thumbDelegate.value =
            viewModel.loadThumbnail(
                entry,
                kind,
            )
    }
}
