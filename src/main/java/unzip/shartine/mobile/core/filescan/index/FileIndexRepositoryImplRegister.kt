/*
 * Registers one path with the index. The file's size, directory flag and modification time are
 * read from disk before the mutex is taken, so only the index write holds the lock.
 */
package unzip.shartine.mobile.core.filescan.index

import java.io.File
import kotlinx.coroutines.sync.withLock
import common.FileStat

internal suspend fun FileIndexRepositoryImpl.register(path: String, managedKind: ManagedKind?, taskId: String?, sourceFileId: Long?): Long? {
    val file = File(path)
    // A path that doesn't exist returns null and leaves the index unchanged.
    if (!file.exists()) return null
    val stat = FileStat(size = file.length(), isDirectory = file.isDirectory, modifiedAt = file.lastModified())
    return mutex.withLock {
        registerLocked(
            path = path,
            stat = stat,
            managedKind = managedKind,
            taskId = taskId,
            sourceFileId = sourceFileId,
            isSingleRegister = true,
        )
    }
}
