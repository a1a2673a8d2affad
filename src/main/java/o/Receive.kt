/*
 * The o.* names of the receive screen: a received file (its copy and its name), the reader that
 * copies a Uri's content, the screen states, what a set of received files amounts to, and the
 * importer's result.
 */
package o

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import common.ArchiveTypeRegistry
import java.io.File
import shared.ExternalReceiveUiState

typealias ProgressState = ExternalReceiveUiState.Working
typealias ErrorState = ExternalReceiveUiState.Failure

data class ReceivedMeta(val firstName: String, val size: Long)

/** 收到的一个文件：本地副本路径与原名。 */
data class ReceivedFile(val path: String, val meta: ReceivedMeta)

/** 把 Uri 的内容复制进 dir，读不到时为 null。 */
class UriReader(private val context: Context, private val dir: File) {
    /**
     * runCatching turns any throw into null: a failed name query, a null stream (the !! below
     * throws on it) or a failed copy.
     */
    fun read(uri: Uri): ReceivedFile? = runCatching {
        // The name comes from the display name, else the Uri's last path segment, else "file".
        // Only the part after the last '/' is kept, so "docs/a.zip" becomes "a.zip".
        val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }?.substringAfterLast('/') ?: uri.lastPathSegment?.substringAfterLast('/') ?: "file"
        // Takes the first name not yet used in dir (a.zip, then 1-a.zip, 2-a.zip, and so on), so
        // an earlier copy is never overwritten.
        val target = generateSequence(0) { it + 1 }.map { File(dir, if (it == 0) name else "$it-$name") }.first { !it.exists() }
        dir.mkdirs()
        context.contentResolver.openInputStream(uri)!!.use { input -> target.outputStream().use { input.copyTo(it) } }
        // meta keeps the found name, not the numbered copy's name, so isArchive judges by that
        // name. The size is the copy's length on disk.
        ReceivedFile(target.path, ReceivedMeta(name, target.length()))
    }.getOrNull()
}

/** 收到的文件合起来是什么：没有、一个压缩包、一个其他文件、多个压缩包、多个文件。 */
sealed class ReceiveSelection(val files: List<ReceivedFile>) {
    class Nothing : ReceiveSelection(emptyList())
    class SingleArchive(file: ReceivedFile) : ReceiveSelection(listOf(file))
    class SingleFile(file: ReceivedFile) : ReceiveSelection(listOf(file))
    class Archives(files: List<ReceivedFile>) : ReceiveSelection(files)
    class Files(files: List<ReceivedFile>) : ReceiveSelection(files)
}

private fun ReceivedFile.isArchive() = ArchiveTypeRegistry.byFileName(meta.firstName) != null

/**
 * Branch order matters. The empty check comes first because all {} is true for an empty list. If
 * only a.zip is a known archive type, [a.zip, b.txt] gives Files.
 */
fun List<ReceivedFile>.toSelection(): ReceiveSelection = when {
    isEmpty() -> ReceiveSelection.Nothing()
    size == 1 && first().isArchive() -> ReceiveSelection.SingleArchive(first())
    size == 1 -> ReceiveSelection.SingleFile(first())
    all { it.isArchive() } -> ReceiveSelection.Archives(this)
    else -> ReceiveSelection.Files(this)
}

val ReceiveSelection.fileCount: Int get() = files.size

/**
 * Gives an empty string for no files and the name for one file. Three files starting with a.zip
 * give "a.zip 等 3 个文件".
 */
val ReceiveSelection.sourceLabel: String
    get() = files.firstOrNull()?.meta?.firstName?.let { if (files.size == 1) it else "$it 等 ${files.size} 个文件" }.orEmpty()

/** 导入结果。 */
sealed interface ImportResult {
    data class Imported(val importedCount: Int, val skippedCount: Int) : ImportResult
    data class NoApk(val skippedCount: Int) : ImportResult
    data class Failed(val message: String) : ImportResult
}
