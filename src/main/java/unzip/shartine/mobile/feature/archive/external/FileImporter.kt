/*
 * Brings files from other apps into the app: reads a Uri into a local copy, and keeps chosen
 * copies in the import folder through ImportSaver ("导入文件" on the shared storage with all-files
 * access, else under the app's external files), registered in the file index as imports. The graph builds it under two names: FileImporterRetBUse (the one that saves)
 * and FileImportRetBUse (the one screens hold, handing its imports to the former).
 */
package unzip.shartine.mobile.feature.archive.external

import android.content.Context
import android.net.Uri
import android.os.Environment
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import o.ImportResult
import o.ReceivedFile
import o.UriReader
import shared.ArchiveStore
import shared.ExternalIncomingFiles
import unzip.shartine.mobile.core.archive.listing.ArchiveEntry
import unzip.shartine.mobile.core.filescan.index.FileIndex

open class FileImporter(
    private val context: Context,
    internal val fileIndex: FileIndex,
    private val ioDispatcher: CoroutineDispatcher,
) {
    private val reader = UriReader(context, ExternalIncomingFiles.dir(context))

    fun readFile(uri: Uri): ReceivedFile? = reader.read(uri)

    /** 把副本交给 ImportSaver 存进导入目录并登记为导入文件，返回新路径；保存失败时抛出其提示。 */
    open suspend fun keep(files: List<ReceivedFile>): List<String> {
        val units = files.map { listOf(ImportItem(ArchiveEntry(it.meta.firstName, it.meta.size, false), it.meta.size, File(it.path))) }
        val outcome = ImportSaver(context, Uri.fromFile(File(Environment.getExternalStorageDirectory(), "导入文件")), fileIndex).save(units) {}
        withContext(ioDispatcher) { files.forEach { ExternalIncomingFiles.consume(it.path) } }
        return when (outcome) {
            is ImportSaveOutcome.Saved -> outcome.lists.flatten()
            is ImportSaveOutcome.Failed -> throw IOException(outcome.message)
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
