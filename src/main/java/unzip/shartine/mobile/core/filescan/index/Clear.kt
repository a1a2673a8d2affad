/*
 * Clears the index's stored records through the record DAO's clear call.
 */
package unzip.shartine.mobile.core.filescan.index

internal suspend fun FileIndex.clear() {
  fileRecordDao.clear()
}
