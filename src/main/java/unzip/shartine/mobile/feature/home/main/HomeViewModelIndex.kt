/*
 * The index reads the home list needs: a live query, and the re-check of the rows the app produced.
 */
package unzip.shartine.mobile.feature.home.main

import android.os.Environment
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unzip.shartine.mobile.core.filescan.index.FileEntry
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.core.filescan.index.ManagedKind
import unzip.shartine.mobile.core.filescan.index.ScanRequest
import unzip.shartine.mobile.core.filescan.index.list
import unzip.shartine.mobile.core.filescan.index.onDeleted
import unzip.shartine.mobile.core.filescan.index.toFileEntry

/** The rows matching [request], again after every change to the index. */
internal fun FileIndex.query(request: ScanRequest): Flow<List<FileEntry>> =
    fileRecordDao.observe(request.toQuery()).map { rows -> rows.map { it.toFileEntry() } }

/**
 * Drops the app's own rows whose files are gone and returns the rows left; null when shared storage
 * can't be read, so nothing is touched.
 */
internal suspend fun FileIndex.scanRoots(): List<FileEntry>? {
    if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) return null
    val rows = list(ScanRequest(managedKinds = ManagedKind.entries.toSet()))
    val (kept, gone) = rows.partition { File(it.path).exists() }
    if (gone.isNotEmpty()) onDeleted(gone.map { it.path })
    return kept
}
