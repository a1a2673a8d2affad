/*
 * Prepares a new-folder operation under the storage root. It makes sure the root has an index
 * entry, stores the ids of the existing root folders in foldersBefore and then posts a NEW_FOLDER
 * event.
 */
package unzip.shartine.mobile.feature.filemanage.library

import unzip.shartine.mobile.core.fileops.FileAction
import unzip.shartine.mobile.core.filescan.index.byId
import unzip.shartine.mobile.core.filescan.index.byPath
import unzip.shartine.mobile.core.filescan.index.register

internal suspend fun LibraryViewModel.createFolder() {
        val root = fileOperations.rootPath()
        var parent = fileIndex.byPath(root)
        if (parent == null) {
            // 根目录还没进索引时先登记它
            val id = fileIndex.register(root, null, null, null)
            parent = id?.let { fileIndex.byId(it) }
        }
        // Returns without posting anything if the root still has no index entry after indexing.
        val folder = parent ?: return
        val beforeNames = fileOperations.listFolders(root)
            .mapTo(HashSet()) { it.path }
        foldersBefore = beforeNames
        operationEvents.request(listOf(folder), FileAction.NEW_FOLDER)
    }
