/*
 * Registers each direct child of a folder that the index doesn't already hold by path, giving each
 * the given managed kind.
 */
package unzip.shartine.mobile.core.filescan.index

import java.io.File
import common.ChildFileFilter

internal suspend fun FileIndexRepositoryImpl.registerFolders(parentPath: String, managedKind: ManagedKind) {
    val parent = parentPath.trimEnd('/')
    val children = File(parent).listFiles(ChildFileFilter(0)).orEmpty()
    for (child in children) {
        if (fileRecordDao.byPath(child.path) == null) {
            register(child.path, managedKind, null, null)
        }
    }
}
