/*
 * Runs ItemCounter on the view model's dispatcher, so the disk listing runs on that dispatcher,
 * and returns its id-to-count map.
 */
package unzip.shartine.mobile.feature.filemanage.packpick

import kotlinx.coroutines.withContext
import unzip.shartine.mobile.core.filescan.index.FileEntry

/** 文件夹"内部项数"：列表全是 FileEntry（含 isDirectory），只对目录逐个 list() 数可见项。 */
internal class FolderItemCounts(private val vm: PackPickViewModel) {

    suspend operator fun invoke(list: List<FileEntry>): Map<Long, Int> = withContext(vm.dispatcher) {
        ItemCounter(list).count()
    }
}
