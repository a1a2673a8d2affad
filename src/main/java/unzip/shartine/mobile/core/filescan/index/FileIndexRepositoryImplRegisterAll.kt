/*
 * Registers many paths as one batch. Each path is checked on disk outside the lock, then all of
 * them are registered under a single mutex hold. Plain files are passed to staleRemover, and the
 * stored rows are read back by id.
 */
package unzip.shartine.mobile.core.filescan.index

import java.io.File
import kotlinx.coroutines.sync.withLock
import common.FileStat
import unzip.shartine.mobile.core.database.model.FileRecordEntity

internal suspend fun FileIndexRepositoryImpl.registerAll(paths: List<String>): List<FileEntry> {
    val stated = ArrayList<Pair<String, FileStat>>()
    for (path in paths) {
        val file = File(path)
        val stat = if (file.exists()) {
            FileStat(size = file.length(), isDirectory = file.isDirectory, modifiedAt = file.lastModified())
        } else {
            null
        }
        val pair = if (stat != null) path to stat else null
        if (pair != null) stated.add(pair)
    }
    // Paths that don't exist are dropped without notice, so an input with no existing paths
    // returns an empty list.
    if (stated.isEmpty()) return emptyList()

    val ids = ArrayList<Long>(stated.size)
    mutex.withLock {
        for ((path, stat) in stated) {
            // Each is registered with no kind, task or source, and with the single-register flag
            // off.
            ids.add(registerLocked(path, stat, null, null, null, false))
        }
    }
    val files = stated.filter { !it.second.isDirectory }.map { it.first }
    if (files.isNotEmpty()) {
        staleRemover.clear(files.take(200))
    }

    val rows = ArrayList<FileRecordEntity>()
    // Ids are looked up in chunks of 500, so 1200 ids give queries of 500, 500 and 200.
    for (chunk in ids.chunked(500)) {
        rows.addAll(fileRecordDao.byIds(chunk))
    }
    return rows.map { it.toFileEntry() }
}
