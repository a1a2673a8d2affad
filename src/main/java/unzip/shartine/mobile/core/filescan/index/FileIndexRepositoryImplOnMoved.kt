/*
 * Moves the indexed entry from oldPath to newPath while holding the repository mutex.
 */
package unzip.shartine.mobile.core.filescan.index

import kotlinx.coroutines.sync.withLock

internal suspend fun FileIndexRepositoryImpl.onMoved(oldPath: String, newPath: String): Unit = mutex.withLock {
    moveLocked(oldPath, newPath)
    Unit
}
