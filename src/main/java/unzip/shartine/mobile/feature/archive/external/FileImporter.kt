/*
 * Brings files from other apps into the app: reads a Uri into a local copy, and keeps chosen
 * copies in the import folder ("导入文件" under the app's external files), registered in the file
 * index as imports. The graph builds it under two names: FileImporterRetBUse (the one that saves)
 * and FileImportRetBUse (the one screens hold, handing its imports to the former).
 */
package unzip.shartine.mobile.feature.archive.external

import android.content.Context
import android.net.Uri
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import o.ImportResult
import o.ReceivedFile
import o.UriReader
import shared.ArchiveStore
import shared.ExternalIncomingFiles
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.core.filescan.index.ManagedKind
import unzip.shartine.mobile.core.filescan.index.registerManagedFile

open class FileImporter(
    private val context: Context,
    internal val fileIndex: FileIndex,
    private val ioDispatcher: CoroutineDispatcher,
) {
    private val reader = UriReader(context, ExternalIncomingFiles.dir(context))

    fun readFile(uri: Uri): ReceivedFile? = reader.read(uri)

    /** 把副本移入导入目录并登记为导入文件，返回新路径。 */
    open suspend fun keep(files: List<ReceivedFile>): List<String> = withContext(ioDispatcher) {
        val dir = File(context.getExternalFilesDir(null) ?: context.filesDir, "导入文件").apply { mkdirs() }
        files.map { received ->
            val target = generateSequence(0) { it + 1 }
                .map { File(dir, if (it == 0) received.meta.firstName else "$it-${received.meta.firstName}") }.first { !it.exists() }
            File(received.path).let { if (!it.renameTo(target)) { it.copyTo(target); it.delete() } }
            fileIndex.registerManagedFile(target.path, ManagedKind.IMPORT)
            target.path
        }
    }

    /** 读入 Uri，只导入 accepts(文件名) 为真的文件。 */
    open suspend fun importFiles(uris: List<Uri>, accepts: (String) -> Boolean): ImportResult = runCatching {
        val read = withContext(ioDispatcher) { uris.mapNotNull(::readFile) }
        val (wanted, others) = read.partition { accepts(it.meta.firstName) }
        withContext(ioDispatcher) { others.forEach { ExternalIncomingFiles.consume(it.path) } }
        val skipped = others.size + uris.size - read.size
        if (wanted.isEmpty()) ImportResult.NoApk(skipped) else ImportResult.Imported(keep(wanted).size, skipped)
    }.getOrElse { ImportResult.Failed("导入失败，请重试") }
}

class FileImporterRetBUse(context: Context, store: ArchiveStore, fileIndex: FileIndex, ioDispatcher: CoroutineDispatcher) :
    FileImporter(store.context, fileIndex, ioDispatcher)

class FileImportRetBUse(context: Context, private val saver: FileImporterRetBUse, ioDispatcher: CoroutineDispatcher) :
    FileImporter(context, saver.fileIndex, ioDispatcher) {
    override suspend fun keep(files: List<ReceivedFile>) = saver.keep(files)
}
