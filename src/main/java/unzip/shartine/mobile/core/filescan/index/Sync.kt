/*
 * Brings the index in step with shared storage: every visible file under the storage root is
 * registered (new ones added, changed ones refreshed), and rows whose path is gone from disk are
 * dropped.
 */
package unzip.shartine.mobile.core.filescan.index

import android.os.Environment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unzip.shartine.mobile.core.filescan.internal.FileSystemScannerImpl
import unzip.shartine.mobile.core.filescan.model.FileScanEvent
import unzip.shartine.mobile.core.filescan.model.FileSource

internal suspend fun FileIndex.sync(): Unit = withContext(Dispatchers.IO) {
    val root = Environment.getExternalStorageDirectory().path
    val found = ArrayList<String>()
    FileSystemScannerImpl().scan(listOf(root), 50_000, 60_000L, null, FileSource.Normal).collect { event ->
        if (event is FileScanEvent.Found) found += event.item.path
    }
    registerAll(found)
    val gone = fileRecordDao.allKeys().map { it.path }.filter { !File(it).exists() }
    if (gone.isNotEmpty()) onDeleted(gone)
}
