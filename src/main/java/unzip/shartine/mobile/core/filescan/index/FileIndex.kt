/*
 * The app's index of files it knows about, kept in the files table. Every change runs under one
 * mutex: the *Locked members expect it to be held, and the extensions in this package take it.
 * A path is held by one row only; moves rewrite the paths of a folder's whole subtree in one
 * transaction, and deletes drop a path together with everything under it.
 */
package unzip.shartine.mobile.core.filescan.index

import common.FileCacheCleaner
import common.FileStat
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.sync.Mutex
import unzip.shartine.mobile.core.database.FileRecordDao
import unzip.shartine.mobile.core.database.model.FileRecordEntity

@Singleton
class FileIndex @Inject constructor(
    internal val fileRecordDao: FileRecordDao,
    internal val staleRemover: FileCacheCleaner,
) {
    internal val mutex = Mutex()

    /**
     * Adds [path] or refreshes its row from [stat]; a given kind, task or source replaces the
     * stored one. A single register also marks the row as newly added. Returns the row id.
     */
    internal suspend fun registerLocked(
        path: String,
        stat: FileStat,
        managedKind: ManagedKind?,
        taskId: String?,
        sourceFileId: Long?,
        isSingleRegister: Boolean,
    ): Long {
        val now = System.currentTimeMillis()
        val existing = fileRecordDao.byPath(path)
        if (existing != null) {
            fileRecordDao.updateAll(listOf(existing.copy(
                isDir = stat.isDirectory,
                sizeBytes = stat.size,
                modifiedAt = stat.modifiedAt,
                managedKind = managedKind?.name ?: existing.managedKind,
                taskId = taskId ?: existing.taskId,
                sourceFileId = sourceFileId ?: existing.sourceFileId,
                addedAt = if (isSingleRegister) now else existing.addedAt,
            )))
            return existing.id
        }
        val file = File(path)
        return fileRecordDao.insert(FileRecordEntity(
            mediaId = null,
            path = path,
            name = file.name,
            ext = if (stat.isDirectory) "" else file.name.substringAfterLast('.', ""),
            parentPath = file.parent.orEmpty(),
            isDir = stat.isDirectory,
            sizeBytes = stat.size,
            modifiedAt = stat.modifiedAt,
            category = if (stat.isDirectory) "" else FileKind.of(file.name)?.name.orEmpty(),
            source = "local",
            managedKind = managedKind?.name,
            addedAt = now,
            taskId = taskId,
            sourceFileId = sourceFileId,
        ))
    }

    /** Gives the row at [oldPath], and every row under it, the path under [newPath]. */
    internal suspend fun moveLocked(oldPath: String, newPath: String) {
        val moved = fileRecordDao.under(oldPath, underPattern(oldPath))
        if (moved.isEmpty()) return
        val movedIds = moved.mapTo(HashSet()) { it.id }
        val updates = moved.map { row ->
            val path = newPath + row.path.substring(oldPath.length)
            val file = File(path)
            row.copy(path = path, name = file.name, parentPath = file.parent.orEmpty())
        }
        // Rows already standing at the new paths are dropped, so the moved rows can take them.
        val taken = fileRecordDao.under(newPath, underPattern(newPath)).map { it.id }.filter { it !in movedIds }
        fileRecordDao.applyChanges(taken, updates, movedIds, emptyList())
    }

    /** Drops each path and everything under it. */
    internal suspend fun deletedLocked(paths: Collection<String>) {
        for (path in paths) fileRecordDao.deleteUnder(path, underPattern(path))
    }
}

internal typealias FileIndexRepositoryImpl = FileIndex
