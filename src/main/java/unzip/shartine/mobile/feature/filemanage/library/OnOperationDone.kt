/*
 * Checks the root folder ids against the before set to find the folder a NEW_FOLDER action
 * created, then reloads entries and may collapse global search.
 */
package unzip.shartine.mobile.feature.filemanage.library

import common.FileOpsDone
import unzip.shartine.mobile.core.fileops.FileAction

/**
     * 文件操作完成后的处理:新建文件夹时记下新出现的文件夹,刷新列表,
     * 搜索带着查询时将其收起。
     */
internal suspend fun LibraryViewModel.onOperationDone(done: FileOpsDone, before: Set<String>?) {
        // 操作前不存在的那个文件夹就是新建的
        val folderAdded = if (done.action == FileAction.NEW_FOLDER && before != null) {
            val root = fileOperations.rootPath()
            // Only the first new folder listed is taken; if none appeared, the value is null.
            fileOperations.listFolders(root).firstOrNull { it.path !in before }
        } else null
        if (done.action == FileAction.NEW_FOLDER && before != null) {
            // Written even when null, which clears any earlier pending name.
            _pendingFolderName.value = folderAdded?.path
        }
        // Entries are reloaded for every action, not only for NEW_FOLDER.
        updateEntries()
        val title = globalSearch.query
        // Collapsing happens only when a query exists and it has an original query.
        if (title != null) {
            if (title.originalQuery != null) {
                globalSearch.setExpanded(false)
            }
        }
    }
