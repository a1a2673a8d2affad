/*
 * Replaces the view model's files with the picked entries.
 */
package unzip.shartine.mobile.feature.home.slim

import common.EntryFilter
import unzip.shartine.mobile.core.filescan.index.byIds

/**
 * Reloads the picked entries by id, keeps them in the order of [ids] and drops the ones
 * that [EntryFilter.accepts] rejects.
 */
suspend fun SlimFlowViewModel.onPicked(ids: LongArray) {
    val parcels = fileIndex.byIds(ids.toList())
        .associateBy { it.id }
        .let { byId -> ids.toList().mapNotNull { id -> byId[id] } }
        .filter { EntryFilter.accepts(it, filter) }
    setFiles(parcels)
}
