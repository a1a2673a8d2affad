/*
 * Scans shared storage once and keeps the result grouped by category until refresh scans again.
 * The file-system walk covers the whole storage root; MediaStore adds media files the walk did not
 * reach. Removals edit the kept listing in place.
 */
package unzip.shartine.mobile.core.filescan.internal

import android.content.Context
import android.os.Environment
import common.FileCatalogRepository
import java.util.concurrent.ConcurrentHashMap
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unzip.shartine.mobile.core.filescan.model.FileCategory
import unzip.shartine.mobile.core.filescan.model.FileItem
import unzip.shartine.mobile.core.filescan.model.FileScanEvent
import unzip.shartine.mobile.core.filescan.model.FileSource

@Singleton
class FileCatalogRepositoryImpl @Inject constructor(
    @ApplicationContext context: Context,
) : FileCatalogRepository {
    private val fileSystem = FileSystemScannerImpl()
    private val media = MediaScannerImpl(context)
    private val mutex = Mutex()
    @Volatile
    private var cache: Map<FileCategory, List<FileItem>>? = null
    private val removedSinceScan = HashSet<String>()

    override suspend fun files(category: FileCategory): List<FileItem> = mutex.withLock {
        (cache ?: commit(scanAll()))[category].orEmpty()
    }

    /** What the last scan found in [category], without scanning; empty before the first scan. */
    fun cachedFiles(category: FileCategory): List<FileItem> = cache?.get(category).orEmpty()

    suspend fun refresh() {
        mutex.withLock { commit(scanAll()) }
    }

    /** The source apps' listings (see [sourceFiles]); a screen drops its source to force a rescan. */
    val sourceCache: MutableMap<FileSource, List<FileItem>> get() = unzip.shartine.mobile.core.filescan.internal.sourceCache

    override fun removeFiles(paths: Collection<String>) {
        val gone = paths.toHashSet()
        synchronized(removedSinceScan) {
            removedSinceScan.addAll(gone)
            cache = cache?.mapValues { (_, items) -> items.filter { it.path !in gone } }
        }
        sourceCache.replaceAll { _, items -> items.filter { it.path !in gone } }
    }

    override fun removeFolder(path: String) {
        cache = cache?.mapValues { (_, items) -> items.filter { it.path != path && !it.path.startsWith("$path/") } }
        sourceCache.replaceAll { _, items -> items.filter { it.path != path && !it.path.startsWith("$path/") } }
    }

    private fun commit(scanned: Map<FileCategory, List<FileItem>>): Map<FileCategory, List<FileItem>> =
        synchronized(removedSinceScan) {
            scanned.mapValues { (_, items) -> items.filter { it.path !in removedSinceScan } }.also { cache = it }
        }

    private suspend fun scanAll(): Map<FileCategory, List<FileItem>> = withContext(Dispatchers.IO) {
        synchronized(removedSinceScan) { removedSinceScan.clear() }
        val found = LinkedHashMap<String, FileItem>()
        val root = Environment.getExternalStorageDirectory().path
        fileSystem.scan(listOf(root), MAX_FILES, MAX_MILLIS, null, FileSource.Normal).collect { event ->
            if (event is FileScanEvent.Found) found[event.item.path] = event.item
        }
        for (category in listOf(FileCategory.Image, FileCategory.Video, FileCategory.Audio)) {
            media.scan(category, skipExtSdCard = false, minSizeBytes = 0).collect { found.putIfAbsent(it.path, it) }
        }
        found.values.groupBy { it.category }
    }

    private companion object {
        const val MAX_FILES = 50_000
        const val MAX_MILLIS = 60_000L
    }
}

/** Files under each source app's folders, kept process-wide until a screen drops the source. */
internal val sourceCache = ConcurrentHashMap<FileSource, List<FileItem>>()

/** Lists the files under [roots] for [source], from the cache when it holds that source. */
suspend fun sourceFiles(source: FileSource, roots: List<String>): List<FileItem> = sourceCache[source]
    ?: withContext(Dispatchers.IO) {
        val found = ArrayList<FileItem>()
        FileSystemScannerImpl().scan(roots, 50_000, 60_000L, null, source).collect { if (it is FileScanEvent.Found) found.add(it.item) }
        found
    }.also { sourceCache[source] = it }
