/*
 * Runs one 7z command line through P7ZipApi on the IO dispatcher with its error output redirected
 * into resultCacheFile, then turns the exit code and the "ERROR: reason : path" lines into a
 * ProcessResult: 0 Success, 1 Partial, 255 Skipped, anything else an Error with its kind, the
 * failure reason and the failed entries.
 */
package unzip.shartine.mobile.core.archive

import com.hzy.libp7zip.P7ZipApi
import common.ProcessResult
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import unzip.shartine.mobile.core.archive.audit.parseLine
import unzip.shartine.mobile.core.archive.listing.runCancellable
import unzip.shartine.mobile.core.archive.listing.shellQuote

/** 7z 命令执行器。 */
open class ArchiveExecutor(private val ioDispatcher: CoroutineDispatcher) {

    open suspend fun runSingle(
        resultCacheFile: File,
        commandLine: String,
        onProgress: (Long, Long) -> Unit,
    ): ProcessResult = withContext(ioDispatcher) {
        resultCacheFile.parentFile?.mkdirs()
        resultCacheFile.delete()
        val code = runCancellable({}) {
            P7ZipApi.executeCommand("$commandLine 2> ${shellQuote(resultCacheFile.absolutePath)}")
        }
        val text = runCatching { resultCacheFile.readText() }.getOrDefault("")
        resultCacheFile.delete()
        if (code == 0 || code == 1) onProgress(1L, 1L)
        when (code) {
            0 -> ProcessResult.Success
            1 -> ProcessResult.Partial
            255 -> ProcessResult.Skipped
            else -> {
                val errors = text.lineSequence().mapNotNull(::parseLine).toList()
                ProcessResult.Error(
                    code,
                    ArchiveResult.Failure.Kind.of(code),
                    errors.firstOrNull()?.reason ?: ArchiveFailureReason.classify(text),
                    errors,
                )
            }
        }
    }
}
