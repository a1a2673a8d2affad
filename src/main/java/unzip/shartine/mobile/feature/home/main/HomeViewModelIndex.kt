/*
 * The re-check of the index rows the app produced, run when the home list comes back.
 */
package unzip.shartine.mobile.feature.home.main

import android.os.Environment
import java.io.File
import unzip.shartine.mobile.core.filescan.index.FileEntry
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.core.filescan.index.ManagedKind
import unzip.shartine.mobile.core.filescan.index.ScanRequest
import unzip.shartine.mobile.core.filescan.index.list
import unzip.shartine.mobile.core.filescan.index.onDeleted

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
