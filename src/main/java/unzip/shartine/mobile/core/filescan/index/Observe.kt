/*
 * Watches a scan request: emits the matching rows now and again after every change to the files
 * table.
 */
package unzip.shartine.mobile.core.filescan.index

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun FileIndex.observe(query: ScanRequest): Flow<List<FileEntry>> =
    fileRecordDao.observe(query.toQuery()).map { rows -> rows.map { it.toFileEntry() } }
