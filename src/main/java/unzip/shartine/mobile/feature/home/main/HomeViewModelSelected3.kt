/*
 * Pairs the given IDs with what countFiles returns for them.
 */
package unzip.shartine.mobile.feature.home.main

import unzip.shartine.mobile.core.filescan.index.byIds

internal suspend fun HomeViewModel.selectedEntries(ids: Set<Long>) =
    ids.run {
        Pair(this, fileIndex.byIds(ids))
    }
