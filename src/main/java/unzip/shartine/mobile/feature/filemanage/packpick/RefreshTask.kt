/*
 * Refreshes the index and then the selection: it stops if there is no scan result yet, files
 * folderPath under UNZIP, indexes root-directory files the index lacks, then reloads selected
 * entries by id and passes them to setFiles.
 */
package unzip.shartine.mobile.feature.filemanage.packpick

import java.io.File
import unzip.shartine.mobile.core.filescan.index.ManagedKind
import unzip.shartine.mobile.core.filescan.index.byIds
import unzip.shartine.mobile.core.filescan.index.byPath
import unzip.shartine.mobile.core.filescan.index.register
import unzip.shartine.mobile.core.filescan.index.registerFolders

/**
 * 刷新：索引尚无结果时直接返回。
 *
 * - folderPath 不为空时把它归入 UNZIP；
 * - 根目录下尚未入索引的文件补进索引；
 * - 有选中项时按选中 id 从索引重新取回 entry（保持选中顺序，找不到的跳过）。
 */
internal class RefreshTask(private val vm: PackPickViewModel) {

    suspend fun run() {
        // With no latest scan, every later step is skipped.
        vm.fileIndex.fileRecordDao.count().takeIf { it > 0 } ?: return
        vm.folderPath?.let { vm.fileIndex.registerFolders(it, ManagedKind.UNZIP) }
        vm.fileOps.rootPath().let { files ->
            File(files).listFiles().orEmpty().forEach { slim ->
                if (vm.fileIndex.byPath(slim.path) == null) vm.fileIndex.register(slim.path, null, null, null)
            }
        }
        // Keeps selection order, and ids no longer in the index are dropped, so setFiles may get
        // fewer entries than are selected.
        vm.selected().takeIf { it.isNotEmpty() }?.let { chosen ->
            vm.fileIndex.byIds(chosen.keys).associateBy { it.id }
                .let { byId ->
                    chosen.keys.mapNotNull { id ->
                        byId[id]?.let { entry -> id to entry }
                    }.toMap(LinkedHashMap())
                }.let { vm.setFiles(it) }
        }
    }
}
