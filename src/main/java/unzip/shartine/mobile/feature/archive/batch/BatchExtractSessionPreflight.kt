/*
 * Resolves the output directory, creating it if missing, then compares its free space with the
 * total size of document-sourced queue entries.
 */
package unzip.shartine.mobile.feature.archive.batch

import android.os.StatFs
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * 开跑前预检：保存位置不可写或剩余空间不足时返回拒绝原因；返回 null 表示放行。
 */
internal suspend fun BatchExtractSession.preflight(scope: CoroutineScope): String? {
    // An explicit outputDir wins; otherwise StorageLocator derives one from context and
    // folderName.
    val dir = File(
        extractor.outputDir
            ?: StorageLocator.resolveOutputDir(extractor.context, extractor.folderName)
    )
    if ((!dir.exists() && !dir.mkdirs()) || !dir.canWrite()) return "保存位置不可写，请检查存储权限后重试"
    // 只统计 DocumentSource 条目的大小
    val documentBytes = queue.entries()
        .filter { it.source is ArchiveSource.DocumentSource }
        .sumOf { it.sizeBytes }
    // If StatFs throws, available becomes Long.MAX_VALUE and the space check always passes; with 5
    // GB free against 6 GB of entries, the batch is refused.
    val available = runCatching { StatFs(dir.absolutePath).availableBytes }.getOrDefault(Long.MAX_VALUE)
    return if (available < documentBytes) {
        "存储空间不足，请清理空间后再解压。原文件不会受到影响"
    } else null
}
