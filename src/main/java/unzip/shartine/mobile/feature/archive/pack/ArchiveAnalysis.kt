/*
 * The pack options' preflight numbers for the chosen paths: readable files and their bytes, the
 * paths that can't be read (left out of the job), the temporary space a pack may need (a tar.gz is
 * first written as a tar; a slim pack keeps slimmed copies too) and the expected archive size.
 */
package unzip.shartine.mobile.feature.archive.pack

import java.io.File

data class ArchiveAnalysis(
    val fileCount: Int,
    val sourceBytes: Long,
    val peakTempBytes: Long,
    val slimPeakTempBytes: Long,
    val skippedPaths: List<String>,
    val dataBytes: Long,
    val metadataBytes: Long,
    val overheadBytes: Long,
) {
    companion object {
        fun analyze(paths: List<String>): ArchiveAnalysis {
            val skipped = ArrayList<String>()
            var count = 0
            var bytes = 0L
            var metadata = 0L
            for (path in paths) {
                val file = File(path)
                if (!file.exists() || !file.canRead()) {
                    skipped.add(path)
                    continue
                }
                file.walkTopDown().filter { it.isFile && it.canRead() }.forEach {
                    count++
                    bytes += it.length()
                    // 本地头 + 中央目录各一份文件名
                    metadata += 76 + 2L * it.name.toByteArray().size
                }
            }
            return ArchiveAnalysis(count, bytes, bytes, 2 * bytes, skipped, bytes, metadata, 22)
        }
    }
}
