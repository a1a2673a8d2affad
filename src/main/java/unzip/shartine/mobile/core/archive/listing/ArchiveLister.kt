/*
 * Builds 7-Zip command lines and runs them through P7ZipApi.executeCommand on the injected
 * dispatcher, either to list an archive or to extract from it. A listing redirects stdout and
 * stderr into files in workDir and tails the stdout file while the command runs. Each new chunk
 * goes to SltListing, and any entries it returns go to the caller's callback. The exit code and
 * stderr text then pick the ListResult.
 */
package unzip.shartine.mobile.core.archive.listing

import com.hzy.libp7zip.P7ZipApi
import java.io.File
import java.io.RandomAccessFile
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import timber.log.Timber

/**
 * Invokes the bundled 7-Zip CLI to list or extract archives.
 */
open class ArchiveLister(
    private val ioDispatcher: CoroutineDispatcher,
) {
    /** True while a listing is running. */
    var isListing: Boolean = false
        private set

    open suspend fun list(
        workDir: File,
        archive: File,
        password: String?,
        onEntries: suspend (List<ArchiveEntry>) -> Unit,
    ): ListResult =
        withContext(ioDispatcher) {
            isListing = true
            workDir.mkdirs()
            // A random id keeps the out and err files of listings that share one workDir apart.
            val id = UUID.randomUUID().toString()
            val out = File(workDir, "list_$id.out")
            val err = File(workDir, "list_$id.err")
            try {
                // Creates or truncates the output file first, because tail opens it with
                // RandomAccessFile in read mode, which throws if the file does not exist yet.
                out.writeBytes(ByteArray(0))
                val cmd =
                    buildString {
                        append("7z l -slt -p")
                        password?.takeIf { it.isNotEmpty() }?.let { append(shellQuote(it)) }
                        append(' ').append(shellQuote(archive.absolutePath))
                    }
                // coroutineScope ties the command's async job to this call: if tail throws, the
                // scope cancels the job before the exception propagates.
                coroutineScope {
                    val executing = async(ioDispatcher) {
                        runCancellable({}) {
                            P7ZipApi.executeCommand(
                                "$cmd > ${shellQuote(out.absolutePath)} 2> ${shellQuote(err.absolutePath)}",
                            )
                        }
                    }
                    // Tails the output concurrently with the command and returns only once the
                    // command has completed and its last output has been read.
                    val listing = tail(out, executing, onEntries)
                    val exit = executing.await()
                    // 7-Zip exits with 1 on warnings; the listing is still usable then.
                    if (exit == 0 || exit == 1) {
                        ListOk(listing.entries)
                    } else {
                        // Missing or unreadable stderr counts as empty text, so the result falls
                        // through to ListFailed.
                        val errText = runCatching { err.readText() }.getOrDefault("")
                        // Example: exit 2 with stderr containing "wrong password" in any case
                        // gives a password result, while exit 2 with other text gives
                        // ListFailed(2).
                        if (passwordErrors.any { errText.contains(it, ignoreCase = true) }) {
                            if (password != null) PasswordRequired else NeedsPassword
                        } else {
                            Timber.w("archive list failed: exit=%d", exit)
                            ListFailed(exit)
                        }
                    }
                }
            } finally {
                isListing = false
                // Both temporary files are removed on success, failure and cancellation alike.
                out.delete()
                err.delete()
            }
        }

    /**
     * Extracts selected [entries] of [archive] into [outputDir]. Empty list extracts everything.
     */
    suspend fun extractEntries(
        archive: File,
        outputDir: File,
        password: String?,
        entries: List<String>,
    ): Int =
        withContext(ioDispatcher) {
            outputDir.mkdirs()
            val cmd = buildExtractCommand(archive, outputDir, password, entries)
            val onCancel: () -> Unit = {}
            suspendCancellableCoroutine<Int> { continuation ->
                continuation.invokeOnCancellation { onCancel() }
                // executeCommand runs synchronously here, so the continuation resumes with its
                // exit code or its exception before suspendCancellableCoroutine returns.
                continuation.resumeWith(runCatching { P7ZipApi.executeCommand(cmd) })
            }
        }

    private fun buildExtractCommand(
        archive: File,
        outputDir: File,
        password: String?,
        entries: List<String>,
    ): String = buildString {
        append("7z x -y -p")
        password?.takeIf { it.isNotEmpty() }?.let { append(shellQuote(it)) }
        append(' ').append(shellQuote(archive.absolutePath))
        append(" -o").append(shellQuote(outputDir.absolutePath))
        // Each entry name is appended as its own quoted argument after the -o option.
        entries.forEach { append(' ').append(shellQuote(it)) }
    }

    /** Follows [out] while [executing] writes it and reports entries as they are parsed. */
    private suspend fun tail(
        out: File,
        executing: Deferred<Int>,
        onEntries: suspend (List<ArchiveEntry>) -> Unit,
    ): SltListing {
        val listing = SltListing()
        var position = 0L
        while (true) {
            // Completion is checked before reading, so the pass that sees the job finished still
            // reads everything written before the loop breaks.
            val finished = executing.isCompleted
            // The file is reopened on each pass to get its current length. Example: with position
            // 0 and length 300, bytes 0 to 299 are read and position becomes 300; if the length is
            // still 300 on the next pass, an empty chunk is fed.
            val chunk = RandomAccessFile(out, "r").use { file ->
                val available = file.length() - position
                if (available <= 0) {
                    ByteArray(0)
                } else {
                    file.seek(position)
                    ByteArray(available.toInt()).also { file.readFully(it) }
                }
            }
            position += chunk.size
            val added = listing.feed(chunk)
            if (added.isNotEmpty()) {
                onEntries(added)
            }
            if (finished) {
                break
            }
            yield()
        }
        // Entries still pending after the last chunk are reported through the same callback.
        val rest = listing.finish()
        if (rest.isNotEmpty()) {
            onEntries(rest)
        }
        return listing
    }

    companion object {
        /** Messages in 7-Zip's error output that mean the archive needs a (different) password. */
        private val passwordErrors: List<String> = listOf(
            "Cannot open encrypted archive",
            "Wrong password",
            "Enter password",
        )
    }
}
