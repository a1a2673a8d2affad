/*
 * Brings the index up to date for the library before incrementing refreshCount, which happens only
 * after all indexing calls have finished.
 */
package unzip.shartine.mobile.feature.filemanage.library

import unzip.shartine.mobile.core.filescan.index.FileIndexHelper
import unzip.shartine.mobile.core.filescan.index.ManagedKind

/**
     * 刷新:索引未就绪时跳过;重新登记当前结果目录,把根目录下还没进索引的文件夹补进索引,
     * 最后让 refreshCount 加一。
     */
    internal suspend fun LibraryViewModel.refresh() {
        fileIndex.indexStatus() ?: return

        currentRoot?.let { fileIndex.refreshKind(it, ManagedKind.UNZIP) }
        // Folder ids are used as paths here, for both the lookup and the indexing call.
        for (folder in fileOperations.listFolders(fileOperations.rootPath())) {
            if (fileIndex.findByPath(folder.id) == null) {
                FileIndexHelper.index(fileIndex, folder.id)
            }
        }
        // Each call adds one, so two refreshes in a row give two distinct values.
        refreshCount.value += 1
    }
