/*
 * Looks up one record by its path, mapping it to FileEntry, or null when the DAO finds none.
 */
package unzip.shartine.mobile.core.filescan.index

internal suspend fun FileIndex.byPath(path: String): FileEntry? =
  fileRecordDao.byPath(path)?.toFileEntry()
