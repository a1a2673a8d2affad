/*
 * Whether the index can be read: the number of rows it holds, or null when its table can't be
 * read.
 */
package unzip.shartine.mobile.core.filescan.index

internal suspend fun FileIndex.indexStatus(): Int? = runCatching { fileRecordDao.count() }.getOrNull()
