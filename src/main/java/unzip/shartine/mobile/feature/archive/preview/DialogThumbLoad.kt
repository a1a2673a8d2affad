/*
 * Loads an entry's dialog thumbnail, then logs whether a thumbnail or the fallback was used.
 */
package unzip.shartine.mobile.feature.archive.preview

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import unzip.shartine.mobile.core.archive.listing.ArchiveEntry

internal suspend fun loadDialogThumb(
    entry: ArchiveEntry?,
    kind: PreviewKind,
    viewModel: ArchivePreviewViewModel,
    dialogThumb: MutableState<Bitmap?>,
) {
    // Cleared first so that an earlier bitmap is not shown while loading.
    dialogThumb.value = null
    // Only a non-null IMAGE entry loads; anything else leaves null, which is logged as fallback.
    val thumb = entry?.takeIf { kind == PreviewKind.IMAGE }?.let { selected -> viewModel.loadThumbnail(selected, kind) }
    dialogThumb.value = thumb
    viewModel.analytics.logEvent(
        "archive_item_preview",
        mapOf("file_type" to kind.analyticsValue, "thumb" to if (thumb == null) "fallback" else "thumb"),
    )
}
