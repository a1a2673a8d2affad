/*
 * Fills the view model's file list from saved ids, or else from one-shot pending names, and then
 * marks loading done. The pending names are cleared on every call, even when saved ids win and the
 * names go unused.
 */
package unzip.shartine.mobile.feature.home.slim

import common.EntryFilter
import common.PendingIds
import unzip.shartine.mobile.core.filescan.index.byId
import unzip.shartine.mobile.core.filescan.index.byIds
import unzip.shartine.mobile.core.filescan.index.byPath

/**
 * Loads the slim-flow rows:
 * 1. Ids saved in [savedState] under "slim_flow_ids" are loaded and kept in the order of
 *    that array.
 * 2. Otherwise the names left in [PendingIds] are resolved to entries; entries the filter
 *    rejects or names that resolve to nothing are counted in [skippedCount].
 * 3. Otherwise nothing is loaded.
 * [loaded] is set to true in every case.
 */
suspend fun SlimFlowViewModel.loadSlimFlow() {
    val ids = savedState.get<LongArray>("slim_flow_ids")
    val names = PendingIds.slimFlowNames
    // Consume the pending names so they are not picked up again.
    PendingIds.slimFlowNames = null
    if (ids == null) {
        if (names != null) {
            // Look each name up by file name first, then by its resolved id.
            val parcels = names.mapNotNull { name ->
                fileIndex.byPath(name)
                    ?: fileIndex.resolveId(name)
                        ?.let { id -> fileIndex.byId(id) }
            }.filter { EntryFilter.accepts(it, filter) }
            // Counts both unresolved and filtered-out names. For example, 5 names with 1
            // unresolved and 1 rejected give 5 - 3 = 2.
            skippedCount.value = names.size - parcels.size
            setFiles(parcels)
        }
        loaded.value = true
        return
    }
    // Keep the order of the saved ids.
    setFiles(fileIndex.byIds(ids.toList()).sortedWith(compareBy { ids.indexOf(it.id) }))
    loaded.value = true
}
