/*
 * Reloads the listing for the first value of currentDir and for each later change to it, until the
 * collecting coroutine is cancelled.
 */
package unzip.shartine.mobile.feature.filemanage.local

import androidx.compose.runtime.snapshotFlow

internal suspend fun LocalFolderViewModel.collectStateChanges() = snapshotFlow { currentDir() }.collect { reload(it) }
