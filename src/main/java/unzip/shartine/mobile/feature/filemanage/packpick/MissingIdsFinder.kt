/*
 * Checks each selected entry's path on disk, removes dead paths from the file index, and returns
 * the ids of selected entries whose paths are gone.
 */
package unzip.shartine.mobile.feature.filemanage.packpick

import unzip.shartine.mobile.core.filescan.index.FileEntry
import unzip.shartine.mobile.core.filescan.index.onDeleted
import common.PathExistenceChecker

/**
 * 找出选中项中路径已不存在的 entry id。
 *
 * 先把不存在的路径从索引中移除，再返回对应 id，由调用方统一移除。
 */
internal class MissingIdsFinder(private val vm: PackPickViewModel) {

    /**
     * selected() is read twice, and the returned ids come from the second read, matched against
     * the set of dead paths.
     */
    suspend fun run(): List<Long> = vm.selected().values.map(FileEntry::path)
        .let { paths ->
            PathExistenceChecker().let { checker -> paths.filterTo(HashSet()) { !checker.exists(it) } }
        }.also { dead -> if (dead.isNotEmpty()) vm.fileIndex.onDeleted(dead) }
        .let { dead -> vm.selected().values.filter { it.path in dead }.map(FileEntry::id) }
}
