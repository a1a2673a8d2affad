/*
 * Returns, as a set, the source ids that the DAO reports as copied under a destination directory.
 */
package unzip.shartine.mobile.core.filescan.index

internal suspend fun FileIndex.copiedSourceIds(dir: String): Set<Long> {
  // Trailing slashes are dropped, so "/a/b/" and "/a/b" query the same prefix.
  val destinationPrefix = dir.trimEnd('/')
  return fileRecordDao.copiedSourceIds(destinationPrefix).toSet()
}
