/*
 * Runs a one-time pass, guarded by a stored flag, that re-indexes every visible record and sums
 * indexResults' counts; later calls return 0.
 */
package unzip.shartine.mobile.core.data.internal

import unzip.shartine.mobile.core.data.model.RecordType

/**
 * Records with unknown type names are skipped, and records without non-empty stored paths fall
 * back to primaryPath.
 */
internal suspend fun TaskRecordRepositoryImpl.migrateToFileIndex(): Int { if (preferences.getBoolean("task_records_migrated", false)) return 0; var indexed = 0; taskRecordDao.allVisible().forEach { record -> val type = runCatching { RecordType.valueOf(record.type) }.getOrNull() ?: return@forEach; val paths = record.paths.split("\n").filter(String::isNotEmpty).ifEmpty { listOfNotNull(record.primaryPath) }; indexed += indexResults(type, record.id, paths) }; preferences.edit().putBoolean("task_records_migrated", true).apply(); return indexed }
