/*
 * Forwards each new LibraryQuery built from the view model's Compose state to onQueryChanged.
 */
package unzip.shartine.mobile.feature.filemanage.library

import androidx.compose.runtime.snapshotFlow

internal suspend fun LibraryViewModel.observeInit() {
    // Rebuilt whenever snapshot state read inside changes; equal consecutive queries are not
    // re-emitted, and collect suspends for as long as the caller runs.
    snapshotFlow { LibraryQuery(this) }
        .collect { query ->
            onQueryChanged(query)
        }
}
