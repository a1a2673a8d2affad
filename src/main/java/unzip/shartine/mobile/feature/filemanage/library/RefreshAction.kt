/*
 * Brings the index up to date for the library before incrementing refreshCount, which happens only
 * after all indexing calls have finished.
 */
package unzip.shartine.mobile.feature.filemanage.library

import unzip.shartine.mobile.core.filescan.index.byPath
import unzip.shartine.mobile.core.filescan.index.indexStatus
import unzip.shartine.mobile.core.filescan.index.register
import unzip.shartine.mobile.core.filescan.index.registerFolders
import unzip.shartine.mobile.core.filescan.index.ManagedKind

/**
     * 刷新:索引未就绪时跳过;重新登记当前结果目录,把根目录下还没进索引的文件夹补进索引,
     * 最后让 refreshCount 加一。
     */
    internal suspend fun LibraryViewModel.refreshIndex() {
        fileIndex.indexStatus() ?: return

        currentRoot?.let { fileIndex.registerFolders(it, ManagedKind.UNZIP) }
                for (folder in fileOperations.listFolders(fileOperations.rootPath())) {
            if (fileIndex.byPath(folder.path) == null) {
                fileIndex.register(folder.path, null, null, null)
            }
        }
        // Each call adds one, so two refreshes in a row give two distinct values.
        refreshCount.value += 1
    }
