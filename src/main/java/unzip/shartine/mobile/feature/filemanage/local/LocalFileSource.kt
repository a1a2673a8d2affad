/*
 * Reads one folder for the local folder screen and the library's folder picker: its visible
 * children backed by index rows, their child counts and the folder's own row, on the IO
 * dispatcher.
 */
package unzip.shartine.mobile.feature.filemanage.local

import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import unzip.shartine.mobile.core.filescan.index.FileIndex
import o.ScanResult
import unzip.shartine.mobile.core.filescan.index.IndexedFile

typealias LocalFolderLoader = LocalFileSource

class LocalFileSource(internal val fileIndex: FileIndex, private val io: CoroutineDispatcher) {
    suspend fun load(path: String): ScanResult? = withContext(io) { listDirectory(path, fileIndex) }
}

/** Registered on its own within the last minute, as a folder just made here is. */
internal val IndexedFile.isNew: Boolean get() = System.currentTimeMillis() - addedAt < 60_000L
