/*
 * Extracts a compound archive (tar.gz, tgz, tar.bz2, tar.xz ...) in two passes: the outer compressed
 * layer into workDir, then the tar found there into outDir. workDir is removed afterwards.
 */
package unzip.shartine.mobile.core.archive

import common.ProcessResult
import java.io.File
import unzip.shartine.mobile.core.archive.listing.shellQuote

/** 嵌套包解压：先解外层压缩，再解其中的 tar。 */
class CompoundExtractor(private val executor: ArchiveExecutor) {

    suspend fun extract(
        sourcePath: File,
        outDir: File,
        workDir: File,
        resultCacheFile: File,
        onProgress: (Long, Long) -> Unit,
    ): ProcessResult = try {
        workDir.deleteRecursively()
        workDir.mkdirs()
        val outer = executor.runSingle(
            resultCacheFile,
            "7z x -y ${shellQuote(sourcePath.absolutePath)} -o${shellQuote(workDir.absolutePath)}",
        ) { _, _ -> }
        val inner = workDir.listFiles()?.singleOrNull { it.isFile }
        if (!outer.isUsable() || inner == null) {
            outer.takeIf { !it.isUsable() } ?: ProcessResult.Error(2, ArchiveResult.Failure.Kind.FATAL, ArchiveFailureReason.DATA_ERROR)
        } else {
            executor.runSingle(
                resultCacheFile,
                "7z x -y ${shellQuote(inner.absolutePath)} -o${shellQuote(outDir.absolutePath)}",
                onProgress,
            )
        }
    } finally {
        workDir.deleteRecursively()
    }
}
