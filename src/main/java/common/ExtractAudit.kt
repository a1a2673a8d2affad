/*
 * The extraction audit's data: the declared entries of an archive, the plan taken before the engine
 * runs, the verdict after it, the failed entries, and the per-directory verdict cache.
 */
package common

import java.io.File
import unzip.shartine.mobile.core.archive.ArchiveFailureReason
import unzip.shartine.mobile.core.archive.audit.ExtractVerdict

/** 压缩包声明的一个文件。 */
data class ArchiveEntryInfo(val path: String, val size: Long)

/** 审计未通过的文件。 */
data class FailedEntry(val path: String, val size: Long, val reason: ArchiveFailureReason)

/** 解压前的审计计划：输出目录、解压前是否已存在、声明清单（null 表示不按清单审计）。 */
data class Plan(val dir: File, val existedBefore: Boolean, val files: List<ArchiveEntryInfo>?)

/** 审计结论：count 为声明文件数（按目录兜底审计时为 null），successes 为完整落盘数。 */
data class Verdict(
    val verdict: ExtractVerdict,
    val count: Int?,
    val successes: Int,
    val failures: List<FailedEntry> = emptyList(),
    val credEvidence: ArchiveFailureReason? = null,
)

/** 审计后的结果与结论。 */
data class Settlement(val result: ProcessResult, val audit: Verdict?)

/** 按输出目录缓存的审计结论，供结果页读取。 */
object ProcessCache {
    val verdicts: MutableMap<String, Verdict> = java.util.concurrent.ConcurrentHashMap()
}

/** 任务入口登记：压缩包路径 → 入口名（埋点用）。 */
object ArchiveEntryRegistry {
    val lock = Any()
    val entries = HashMap<String, String>()
}

/** 内存中的待执行命令行与登记的临时源，按 memory key 存取；密码不落入 WorkManager 数据库。 */
object PendingCommands {
    val commands: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()
    val sources: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()
}
