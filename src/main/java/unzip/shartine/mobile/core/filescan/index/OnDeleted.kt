/*
 * Handles deleted paths so that deletedLocked runs only while this index's mutex is held.
 */
package unzip.shartine.mobile.core.filescan.index

import kotlinx.coroutines.sync.withLock

internal suspend fun FileIndex.onDeleted(paths: Collection<String>) {
  mutex.withLock {
    deletedLocked(paths)
  }
}
