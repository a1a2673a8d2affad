/*
 * Turns a scan request into a DAO query with toQuery, then maps each returned record to FileEntry.
 */
package unzip.shartine.mobile.core.filescan.index

internal suspend fun FileIndex.list(query: ScanRequest): List<FileEntry> =
  fileRecordDao.list(query.toQuery()).map { it.toFileEntry() }
