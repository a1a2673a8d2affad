/*
 * A pack job as the pack worker reads it from its input data, the progress frames and the three
 * outcomes of the engine, the passphrases waiting for their job, and the pack_fail properties.
 */
package common

import unzip.shartine.mobile.core.notify.Notifier
import unzip.shartine.mobile.feature.archive.pack.ArchiveFormatCapability
import unzip.shartine.mobile.feature.archive.pack.PackErrorCode
import unzip.shartine.mobile.feature.archive.pack.PackMode
import unzip.shartine.mobile.feature.archive.pack.ProcessingStage

/** 打包任务规格。 */
data class PackSpec(
    val jobId: String,
    val mode: PackMode,
    val sources: List<String>,
    val name: String,
    val format: String,
    val outputDir: String,
    val customOutputDir: String?,
    val encrypted: Boolean,
    val splitMb: Int?,
    val fileCount: Int,
    val originalBytes: Long,
    val slimmableBytes: Long = 0,
    val peakTempBytes: Long,
    val outputFolderUri: String? = null,
    val outputFolderName: String? = null,
    /** 打包选项页的估算：产物大小、主存储卷状态与可用字节（只供界面与埋点）。 */
    val outputBytes: Long = 0,
    val volumeState: String? = null,
    val availableBytes: Long? = null,
) : java.io.Serializable {
    /**
     * Parsed from the format string on every access, so a changed format name is picked up without
     * rebuilding the spec.
     */
    val archiveFormat: ArchiveFormatCapability get() = ArchiveFormatCapability.fromName(format)
}

/** 一帧打包进度。 */
data class PackStage(
    val stage: ProcessingStage,
    val percent: Int = 0,
    val processed: Int = 0,
    val total: Int = 0,
    val current: String? = null,
    val optimized: Int = 0,
    val skipped: Int = 0,
    val fallback: Int = 0,
) {
    companion object {
        /**
         * The first frame a job reports: RECEIVED, with percent and every counter at zero.
         */
        val initial = PackStage(ProcessingStage.RECEIVED)
    }
}

/** 打包引擎的结果。 */
sealed interface PackOutcome

data class PackResult(
    val mode: PackMode,
    val outputs: List<String>,
    val format: String,
    val fileCount: Int,
    val originalBytes: Long,
    val slimmedInput: Long,
    val archiveBytes: Long,
    val optimized: Int,
    val skipped: Int,
    val fallback: Int,
    val duration: Long,
    val customSaved: Int = 0,
    val customFailed: Int = 0,
) : PackOutcome

/**
 * code classifies the failure; detail carries its free-text description.
 */
data class FailureResult(val code: PackErrorCode, val detail: String) : PackOutcome

/**
 * Signals a cancelled job, as distinct from a failed one.
 */
data object PackCancelled : PackOutcome

/** 待取用的打包密码：jobId → 字符数组，取出后抹掉。 */
object PassphraseStore {
    /**
     * A plain HashMap that is not thread-safe on its own; clear synchronizes on PassphraseStore,
     * so any other read or write should hold the same lock.
     */
    val pending = HashMap<String, CharArray>()

    /**
     * Removing the entry and then overwriting its characters with NUL leaves no usable copy of the
     * passphrase in that array; an unknown jobId returns null and changes nothing.
     */
    fun clear(jobId: String) = synchronized(this) { pending.remove(jobId)?.fill('\u0000') }
}

/** 由 AppWorkerFactory 按类名构造的 Worker（无辅助注入）。 */
@Target(AnnotationTarget.CLASS)
annotation class ManagedWorker

/**
 * Lets the pack worker refer to the shared Notifier type under its own name.
 */
typealias PackNotifier = Notifier

/** pack_fail 事件属性：模式、格式、失败阶段、错误码。 */
fun packFailProperties(spec: PackSpec, stage: ProcessingStage, code: PackErrorCode): Map<String, Any> = mapOf(
    "mode" to spec.mode.analyticsValue,
    "format" to spec.archiveFormat.id,
    "stage" to stage.name.lowercase(),
    "error_code" to code.name,
)
