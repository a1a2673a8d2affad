/*
 * Looks up one record by id, mapping it to FileEntry, or null when the DAO finds none.
 */
package unzip.shartine.mobile.core.filescan.index

internal suspend fun FileIndex.byId(id: Long): FileEntry? =
  fileRecordDao.byId(id)?.toFileEntry()
