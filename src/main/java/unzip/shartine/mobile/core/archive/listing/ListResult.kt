/*
 * What a listing yields: the entries of `7z l -slt` parsed from the output as it grows (SltListing),
 * the outcome of the run (ListOk, ListFailed, or one of the two password answers), and the two
 * helpers the command lines use: shellQuote for arguments and runCancellable around the blocking call.
 */
package unzip.shartine.mobile.core.archive.listing

import java.io.ByteArrayOutputStream
import kotlinx.coroutines.suspendCancellableCoroutine

/** 压缩包中的一个条目。 */
data class ArchiveEntry(val path: String, val size: Long, val isDirectory: Boolean)

sealed interface ListResult

/** 列举成功（含 7-Zip 警告退出码 1）。 */
data class ListOk(val entries: List<ArchiveEntry>) : ListResult

/** 列举失败，带 7-Zip 退出码。 */
data class ListFailed(val exitCode: Int) : ListResult

/** 需要密码，而调用方没有给出。 */
data object NeedsPassword : ListResult

/** 给出的密码不对。 */
data object PasswordRequired : ListResult

/**
 * Parses the `-slt` technical listing: after the "----------" line each entry is a block of
 * "Key = Value" lines ended by a blank line. Bytes may arrive cut anywhere, so only whole lines are
 * decoded and the rest waits for the next chunk.
 */
class SltListing {
    val entries = ArrayList<ArchiveEntry>()
    private val pending = ByteArrayOutputStream()
    private val block = HashMap<String, String>()
    private var inEntries = false

    fun feed(chunk: ByteArray): List<ArchiveEntry> {
        pending.write(chunk)
        val bytes = pending.toByteArray()
        val end = bytes.lastIndexOf('\n'.code.toByte())
        if (end < 0) return emptyList()
        pending.reset()
        pending.write(bytes, end + 1, bytes.size - end - 1)
        val added = ArrayList<ArchiveEntry>()
        String(bytes, 0, end, Charsets.UTF_8).split('\n').forEach { line(it.trimEnd('\r'), added) }
        return added
    }

    fun finish(): List<ArchiveEntry> {
        val added = ArrayList<ArchiveEntry>()
        if (pending.size() > 0) line(pending.toString(Charsets.UTF_8.name()).trimEnd('\r'), added)
        pending.reset()
        line("", added)
        return added
    }

    private fun line(text: String, added: MutableList<ArchiveEntry>) {
        if (!inEntries) { inEntries = text == "----------"; return }
        val sep = text.indexOf(" = ")
        if (sep > 0) { block[text.substring(0, sep)] = text.substring(sep + 3); return }
        if (text.isNotEmpty()) return
        val path = block["Path"]
        if (path != null) {
            val entry = ArchiveEntry(path, block["Size"]?.toLongOrNull() ?: 0L, block["Folder"] == "+")
            entries += entry
            added += entry
        }
        block.clear()
    }
}

/** 命令行参数转义：空白、引号、反斜杠与 shell 特殊字符前加反斜杠。 */
fun shellQuote(value: String): String = buildString {
    for (c in value) {
        if (c.isWhitespace() || c in "\\'\"<>|&;()\$`*?!#") append('\\')
        append(c)
    }
}

/** Runs the blocking [block] on the current thread; a cancellation of the caller calls [onCancel]. */
suspend fun <T> runCancellable(onCancel: () -> Unit, block: () -> T): T =
    suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { onCancel() }
        continuation.resumeWith(runCatching(block))
    }
