/*
 * Finds the files a source app keeps in its folders and records them in the file index under the
 * app's origin tag. A folder that belongs to another source (WeChat's folder inside Download) is
 * left to that source. Rows of the origin whose files are gone from disk are dropped.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

import java.io.File
import kotlinx.coroutines.sync.withLock
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.core.filescan.index.ScanRequest
import unzip.shartine.mobile.core.filescan.index.list
import unzip.shartine.mobile.core.filescan.index.onDeleted
import unzip.shartine.mobile.core.filescan.index.registerAll

internal fun AppSource.files(root: File): List<String> {
    val others = AppSource.entries.filter { it != this }.flatMap { it.folders.asList() }.map { File(root, it).path }.toSet()
    return folders.map { File(root, it) }.filter { it.isDirectory }.flatMap { dir ->
        dir.walkTopDown()
            .onEnter { it == dir || (it.path !in others && !it.name.startsWith(".")) }
            .filter { it.isFile && !it.name.startsWith(".") }
            .map { it.path }
            .toList()
    }.distinct()
}

internal suspend fun FileIndex.registerFrom(origin: String, paths: List<String>) {
    val gone = list(ScanRequest(origin = origin)).map { it.path }.filter { !File(it).exists() }
    if (gone.isNotEmpty()) onDeleted(gone)
    val ids = registerAll(paths).filter { it.source != origin }.map { it.id }
    mutex.withLock {
        for (chunk in ids.chunked(500)) fileRecordDao.updateAll(fileRecordDao.byIds(chunk).map { it.copy(source = origin) })
    }
}
