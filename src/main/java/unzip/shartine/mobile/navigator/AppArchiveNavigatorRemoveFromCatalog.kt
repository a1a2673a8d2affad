/*
 * The result is discarded, so callers cannot tell whether any path was removed.
 */
package unzip.shartine.mobile.navigator

import unzip.shartine.mobile.core.filescan.index.onDeleted

/**
 * Removes the given paths from the file index; failures are ignored.
 */
internal suspend fun AppArchiveNavigator.removeFromCatalog(paths: List<String>) {
    runCatching {
        fileIndex.onDeleted(paths)
    }
}
