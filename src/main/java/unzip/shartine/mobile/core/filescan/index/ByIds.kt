/*
 * Fetches records for many ids through DAO queries of at most 500 ids each, then maps every record
 * to FileEntry.
 */
package unzip.shartine.mobile.core.filescan.index

internal suspend fun FileIndex.byIds(ids: Collection<Long>): List<FileEntry> {
  val distinctIds = ids.toList()
  return buildList {
    // For example, 1200 ids run three queries of 500, 500 and 200 ids.
    for (chunk in distinctIds.chunked(500)) {
      addAll(fileRecordDao.byIds(chunk))
    }
  }.map { it.toFileEntry() }
}
