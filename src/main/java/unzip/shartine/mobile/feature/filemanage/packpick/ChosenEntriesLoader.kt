/*
 * Loads the entries for a list of ids from the file index and publishes them as the view model's
 * chosen map, keyed by id.
 */
package unzip.shartine.mobile.feature.filemanage.packpick

import unzip.shartine.mobile.core.filescan.index.FileEntry
import unzip.shartine.mobile.core.filescan.index.byIds

/** 按所收到 id 逐个回填 entry（按请求顺序排列，找不到的跳过）。 */
internal class ChosenEntriesLoader(
    private val vm: PackPickViewModel,
    private val ids: List<Long>,
) {

    suspend fun run() {
        // LinkedHashMap keeps the requested id order whatever order getByIds returns, and ids not
        // found are dropped: ids [7, 3, 9] with only 3 and 7 indexed gives {7, 3}.
        vm.chosen.value = vm.fileIndex.byIds(ids)
            .associateBy(FileEntry::id)
            .let { byId ->
                ids.mapNotNull { id ->
                    byId[id]?.let { entry -> id to entry }
                }.toMap(LinkedHashMap())
            }
    }
}
