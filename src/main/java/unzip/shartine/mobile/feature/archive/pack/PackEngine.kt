/*
 * Runs one pack job: checks the sources and the passphrase, writes the archive into the output
 * folder under a name that does not overwrite anything (tar.gz as a tar in the job folder, then
 * gzip), and reports each stage through onProgress. A failed run removes what it wrote and returns
 * FailureResult; a cancelled run removes it and returns PackCancelled. There is no slimming step
 * here: in a slim mode the files go into the archive as they are and count as skipped.
 */
package unzip.shartine.mobile.feature.archive.pack

import android.content.Context
import common.FailureResult
import common.PackCancelled
import common.PackOutcome
import common.PackResult
import common.PackSpec
import common.PackStage
import java.io.File
import kotlin.coroutines.cancellation.CancellationException
import unzip.shartine.mobile.core.archive.PackExecutor

class PackEngine(private val context: Context, private val executor: PackExecutor) {

    /**
     * Stages go PREFLIGHT, ARCHIVING, WRITING, SUCCESS, or end in FAILED or CANCELLED; started
     * feeds the duration in the result.
     */
    suspend fun run(spec: PackSpec, passphrase: String?, onProgress: (PackStage) -> Unit): PackOutcome {
        val started = System.currentTimeMillis()
        onProgress(PackStage(ProcessingStage.PREFLIGHT))
        // Sources that don't exist are dropped without a report; the job fails with SOURCE_MISSING
        // only when none remain.
        val sources = spec.sources.map(::File).filter { it.exists() }
        if (sources.isEmpty()) return fail(onProgress, PackErrorCode.SOURCE_MISSING, "no readable source")
        // The passphrase is required whenever the spec asks for encryption, even for a format that
        // later ignores it.
        if (spec.encrypted && passphrase.isNullOrEmpty()) return fail(onProgress, PackErrorCode.PASSWORD_MISSING, "passphrase gone")
        val format = spec.archiveFormat
        val outDir = File(spec.outputDir).apply { mkdirs() }
        val base = spec.name.ifBlank { "压缩包" }
        // Picks the first name that no existing file starts with, so split parts such as
        // "压缩包.zip.001" also block a name. Example: if "压缩包.zip" exists, the next try is
        // "压缩包(1).zip".
        val archive = generateSequence(0) { it + 1 }
            .map { File(outDir, (if (it == 0) base else "$base($it)") + "." + format.extension) }
            .first { f -> outDir.listFiles()?.none { it.name.startsWith(f.name) } ?: true }
        // A lambda, so each call lists the folder again: the archive itself plus any
        // "name."-prefixed parts, as sorted absolute paths.
        val outputs = {
            outDir.listFiles()?.filter { it.name == archive.name || it.name.startsWith(archive.name + ".") }
                ?.map { it.absolutePath }?.sorted().orEmpty()
        }
        // The per-job folder (external cache, else internal cache) holds the intermediate tar and
        // err.txt; the finally block removes it on every path.
        val jobDir = File(context.externalCacheDir ?: context.cacheDir, "pack_jobs/${spec.jobId}").apply { mkdirs() }
        val err = File(jobDir, "err.txt")
        try {
            onProgress(PackStage(ProcessingStage.ARCHIVING, total = sources.size))
            // The password and split size reach the executor only when the format supports them;
            // otherwise they are passed as null.
            val password = passphrase.takeIf { spec.encrypted && format.supportsEncryption }
            val split = spec.splitMb.takeIf { format.supportsSplit }
            // For tar.gz a tar is written in the job folder (for example "压缩包.tar"). If that step
            // returns above 1, its code is kept and gzip is skipped; otherwise gzip writes the
            // archive from the tar.
            val code = if (format == ArchiveFormatCapability.TAR_GZ) {
                val tar = File(jobDir, archive.name.removeSuffix(".gz"))
                executor.pack(tar, sources, "tar", null, null, err).takeIf { it > 1 }
                    ?: executor.pack(archive, listOf(tar), "gzip", null, null, err)
            } else {
                executor.pack(archive, sources, format.id, password, split, err)
            }
            // Exit codes 0 and 1 count as success. Above 1, the detail is the trimmed err.txt, or
            // "exit N" when that file is empty or can't be read, and partial outputs are deleted
            // first.
            if (code > 1) {
                val detail = runCatching { err.readText().trim() }.getOrDefault("").ifEmpty { "exit $code" }
                outputs().forEach { File(it).delete() }
                return fail(onProgress, PackErrorCode.ARCHIVE_FAILED, detail)
            }
        } catch (e: CancellationException) {
            // Cancellation is turned into a PackCancelled result rather than rethrown, after
            // partial outputs are removed.
            outputs().forEach { File(it).delete() }
            onProgress(PackStage(ProcessingStage.CANCELLED))
            return PackCancelled
        } finally {
            jobDir.deleteRecursively()
        }
        // The final stages are reported only after the finally block has deleted the job folder.
        onProgress(PackStage(ProcessingStage.WRITING, 100, sources.size, sources.size))
        val files = outputs()
        // Folder sources are walked, so fileCount and originalBytes count the files inside them,
        // not the number of paths chosen.
        val inputFiles = sources.flatMap { src -> src.walkTopDown().filter { it.isFile }.toList() }
        val original = inputFiles.sumOf { it.length() }
        // With no slimming step, every input file counts as skipped in a slim mode, and
        // slimmedInput equals originalBytes.
        val skipped = if (spec.mode.isSlim) inputFiles.size else 0
        onProgress(PackStage(ProcessingStage.SUCCESS, 100, sources.size, sources.size, skipped = skipped))
        return PackResult(
            mode = spec.mode,
            outputs = files,
            format = format.id,
            fileCount = inputFiles.size,
            originalBytes = original,
            slimmedInput = original,
            archiveBytes = files.sumOf { File(it).length() },
            optimized = 0,
            skipped = skipped,
            fallback = 0,
            duration = System.currentTimeMillis() - started,
        )
    }

    /**
     * Reports FAILED before the result is returned, so listeners see the stage even if the caller
     * discards the outcome.
     */
    private fun fail(onProgress: (PackStage) -> Unit, code: PackErrorCode, detail: String): FailureResult {
        onProgress(PackStage(ProcessingStage.FAILED))
        return FailureResult(code, detail)
    }
}
