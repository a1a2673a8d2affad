/*
 * Saves one finished task as a record row, then passes the upserted id and the paths to
 * indexResults and returns what that call gives.
 */
package unzip.shartine.mobile.core.data.internal

import unzip.shartine.mobile.core.data.model.RecordType
import unzip.shartine.mobile.core.database.model.TaskRecordEntity

internal suspend fun TaskRecordRepositoryImpl.addRecord(type: RecordType, displayName: String, paths: List<String>, completedAt: Long, sizeBytes: Long, itemCount: Int, format: String, note: String): Int {
    // Paths are stored newline-joined, which migrateToFileIndex splits back apart; an empty list
    // leaves primaryPath null.
    val entity = TaskRecordEntity(primaryPath = paths.firstOrNull(), paths = paths.joinToString("\n"), type = type.name, displayName = displayName, completedAt = completedAt, sizeBytes = sizeBytes, itemCount = itemCount, format = format, note = note)
    val id = taskRecordDao.upsert(entity)
    return indexResults(type, id, paths)
}
