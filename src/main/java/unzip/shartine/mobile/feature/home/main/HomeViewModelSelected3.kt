/*
 * Pairs the given IDs with what countFiles returns for them.
 */
package unzip.shartine.mobile.feature.home.main

internal suspend fun HomeViewModel.selectedEntries(ids: Set<Long>) =
    ids.run {
        Pair(this, fileIndex.countFiles(ids))
    }
