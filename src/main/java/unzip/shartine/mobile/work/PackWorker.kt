/*
 * Runs one archive packing job as a long-running WorkManager task. doWork rebuilds a PackSpec from
 * inputData and a length-prefixed source list file, then takes the pending passphrase out of
 * PassphraseStore. A ".started" marker next to that file detects a redelivered job, which is
 * abandoned. The engine then runs under a Mutex shared by all instances, so only one pack runs at
 * a time. Its progress goes through onProgressTick, which throttles updates and refreshes the
 * notification built by makeForegroundInfo. Every outcome, including bad parameters, ends as
 * Result.success with result keys in the output data, so callers must read the error code rather
 * than the work state.
 */
package unzip.shartine.mobile.work

import android.content.Context
import android.content.pm.ServiceInfo
import android.media.MediaScannerConnection
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import common.Analytics
import common.FailureResult
import common.ManagedWorker
import common.PackCancelled
import common.PackNotifier
import common.PackResult
import common.PackSpec
import common.PackStage
import common.PassphraseStore
import common.PathUtils
import common.RecordsRepository
import common.packFailProperties
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.DataInputStream
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.concurrent.CancellationException
import timber.log.Timber
import unzip.shartine.mobile.core.archive.PackExecutor
import unzip.shartine.mobile.core.data.model.RecordType
import unzip.shartine.mobile.feature.archive.pack.PackEngine
import unzip.shartine.mobile.feature.archive.pack.PackErrorCode
import unzip.shartine.mobile.feature.archive.pack.PackMode
import unzip.shartine.mobile.feature.archive.pack.PackRecorder
import unzip.shartine.mobile.feature.archive.pack.ProcessingStage

/**
 * 打包长任务：前台服务保活由 WorkManager 承担；业务在 [PackEngine]。
 * 文件清单经临时文件传入，inputData 只带其路径。
 */
@ManagedWorker
class PackWorker(
    appContext: Context,
    params: WorkerParameters,
    private val executor: PackExecutor,
    private val notifier: PackNotifier,
    private val analytics: Analytics,
    private val records: RecordsRepository,
) : CoroutineWorker(appContext, params) {

    /** 最近一次进度；getForegroundInfo 无进度时用它渲染。 */
    @Volatile
    private var latestProgress: PackStage = PackStage.initial

    /** 进度节流锚；阶段切换与终态绕过。 */
    @Volatile
    private var lastEmitMs: Long = 0L

    /**
     * Stage of the last emitted frame; each new frame is compared with it, so a change of stage
     * always gets past the throttle.
     */
    @Volatile
    private var lastStage: ProcessingStage? = null

    /** doWork 起始装载；前台通知按其模式选文案。 */
    private var spec: PackSpec? = null

    /**
     * WorkManager may ask for this before any progress arrives; it then renders latestProgress,
     * which starts as PackStage.initial.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo = makeForegroundInfo()

    /**
     * The title depends only on whether the mode is slim, and the detail text depends on the
     * stage. Before doWork stores spec, mode is null and the detail stays empty.
     */
    private fun makeForegroundInfo(progress: PackStage = latestProgress): ForegroundInfo {
        val mode = spec?.mode
        val title = if (mode?.isSlim == true) "正在瘦身并打包" else "正在打包"
        val detail = if (mode == null) "" else when (progress.stage) {
            ProcessingStage.RECEIVED, ProcessingStage.PREFLIGHT, ProcessingStage.ANALYZING ->
                if (mode.isSlim) "正在加载文件" else "正在打包文件"
            // Only the slimming stages show a counter, e.g. processed 3 and total 10 render as
            // "正在瘦身文件 3/10".
            ProcessingStage.SLIMMING, ProcessingStage.SELECTING ->
                "正在瘦身文件 ${progress.processed}/${progress.total}"
            ProcessingStage.ARCHIVING -> "正在打包文件"
            ProcessingStage.WRITING -> "正在处理结果"
            ProcessingStage.SUCCESS -> "已完成"
            ProcessingStage.FAILED -> "处理失败"
            ProcessingStage.CANCELLING -> "正在取消…"
            ProcessingStage.CANCELLED -> "已取消"
        }
        // A positive percent passes 100 as indeterminateMax and percent 0 passes 0, so the bar
        // shape follows whether the engine has reported a percentage yet.
        val notification = notifier.build(
            title = title,
            text = detail,
            percent = progress.percent,
            indeterminateMax = if (progress.percent > 0) 100L else 0L,
            operationId = id,
        )
        // From API 29 the data-sync foreground service type is declared; below that the type
        // argument is 0. Both branches use the same notification id, so every refresh replaces the
        // same notification.
        return if (Build.VERSION.SDK_INT >= 29) {
            ForegroundInfo(
                31255,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC,
            )
        } else {
            ForegroundInfo(31255, notification, 0)
        }
    }

    /**
     * 进度经 WorkManager 中继回界面，并刷新前台通知。
     *
     * **节流**：阶段切换与终态帧直接发出，阶段内的帧间隔不小于 [PROGRESS_EMIT_INTERVAL_MS]。
     */
    private fun onProgressTick(progress: PackStage) {
        // Stored before the throttle check, so getForegroundInfo and the fail and cancel analytics
        // see the newest stage even when this frame is dropped.
        latestProgress = progress
        val now = System.currentTimeMillis()
        // Example: two ARCHIVING frames 300 ms apart drop the second; a WRITING frame 100 ms later
        // is still sent because the stage changed; terminal frames are always sent.
        if (progress.stage == lastStage && !progress.stage.isTerminal &&
            now - lastEmitMs < PROGRESS_EMIT_INTERVAL_MS
        ) return
        // The anchor moves only when a frame is emitted, so the 500 ms interval is measured from
        // the last sent frame, not the last received one.
        lastEmitMs = now
        lastStage = progress.stage
        // The async variants do not suspend, which lets the engine call this as a plain callback;
        // the UI reads these pack_* keys from the progress data.
        setProgressAsync(
            workDataOf(
                "pack_stage" to progress.stage.name,
                "pack_percent" to progress.percent,
                "pack_processed" to progress.processed,
                "pack_total" to progress.total,
                "pack_current" to progress.current,
                "pack_optimized" to progress.optimized,
                "pack_skipped" to progress.skipped,
                "pack_fallback" to progress.fallback,
            ),
        )
        // The notification follows the same throttle as the progress data.
        setForegroundAsync(makeForegroundInfo(progress))
    }

    /**
     * 相册可见：让系统媒体库扫描打包产物。
     * 尽力而为：单次扫描全部产物，失败忽略。
     */
    private fun scanOutputs(paths: List<String>) {
        if (paths.isEmpty()) return
        // runCatching swallows anything scanFile throws; no callback is passed, so the scan is not
        // awaited.
        runCatching {
            MediaScannerConnection.scanFile(
                applicationContext, paths.toTypedArray(), null, null,
            )
        }
    }

    /** 工具类记录：路径摘要来自首个产物，失败尽力而为。 */
    private suspend fun recordResult(result: PackResult) {
        // first() throws on an empty output list; runCatching turns that, or any repository
        // failure, into a warning that logs only the exception class, so recording never changes
        // the job's result.
        runCatching {
            val summary = PathUtils.displayName(result.outputs.first())
            records.add(
                type = RecordType.ARCHIVE,
                displayName = summary,
                paths = result.outputs,
                sizeBytes = result.archiveBytes,
                itemCount = result.fileCount,
                format = result.format.uppercase(Locale.ROOT),
                note = "",
            )
        }.onFailure { Timber.w("pack record failed: %s", it.javaClass.simpleName) }
    }

    override suspend fun doWork(): Result {
        // Missing values default to null, false, 0 and 0L respectively.
        val stringInput: (String) -> String? = { inputData.getString(it) }
        val booleanInput: (String) -> Boolean = { inputData.getBoolean(it, false) }
        val intInput: (String) -> Int = { inputData.getInt(it, 0) }
        val longInput: (String) -> Long = { inputData.getLong(it, 0L) }

        // 规格缺失或损坏 → null，直接以错误码结束
        val spec = run {
            // A missing job id, or a sources path that is not a regular file, ends this block with
            // null and the worker returns INVALID_PARAMS.
            val jobId = stringInput("pack_job_id") ?: return@run null
            val sourcesFile = stringInput("pack_sources_file")?.let { File(it) }
                ?.takeIf { it.isFile } ?: return@run null
            // 长度前缀格式 + 剩余字节校验：负数或超出剩余字节的长度视为损坏，
            // 防止按伪长度分配巨型数组。
            val sources = try {
                // Layout read here: a 4-byte big-endian count, then for each entry a 4-byte
                // big-endian length followed by that many UTF-8 bytes.
                DataInputStream(sourcesFile.inputStream().buffered()).use { input ->
                    val remaining = sourcesFile.length() - 4
                    val count = input.readInt()
                    // 每串至少占 4 字节长度前缀：count 为负或超剩余容量即损坏
                    if (count < 0 || count.toLong() * 4 > (remaining)) return@run null
                    ArrayList<String>(count).apply {
                        repeat(count) {
                            val size = input.readInt()
                            // A length that is negative or larger than the file's remaining bytes
                            // is rejected before the array is allocated; a truncated entry still
                            // fails in readFully with EOFException.
                            if (size < 0 || size > remaining) return@run null
                            val bytes = ByteArray(size)
                            input.readFully(bytes)
                            add(String(bytes, Charsets.UTF_8))
                        }
                    }
                }
            } catch (e: IOException) {
                // Any IOException, including EOFException from a short file, is treated like a
                // missing spec.
                return@run null
            }
            // Absent strings become empty, except the nullable custom-output and folder fields; a
            // split size of 0 or less becomes null.
            PackSpec(
                jobId = jobId,
                mode = PackMode.parse(stringInput("pack_mode")),
                sources = sources,
                name = stringInput("pack_name").orEmpty(),
                format = stringInput("pack_format").orEmpty(),
                outputDir = stringInput("pack_output_dir").orEmpty(),
                customOutputDir = stringInput("pack_custom_output_dir"),
                encrypted = booleanInput("pack_encrypted"),
                splitMb = intInput("pack_split_mb").takeIf { it > 0 },
                fileCount = intInput("pack_file_count"),
                originalBytes = longInput("pack_original_bytes"),
                slimmableBytes = longInput("pack_slimmable_bytes"),
                peakTempBytes = longInput("pack_peak_temp_bytes"),
                outputFolderUri = stringInput("pack_output_folder_uri"),
                outputFolderName = stringInput("pack_output_folder_name"),
            )
        } ?: return Result.success(
            workDataOf("pack_result_error_code" to "INVALID_PARAMS"),
        )
        // Stored on the instance so makeForegroundInfo can choose its texts by mode from here on.
        this.spec = spec
        // 取出并抹掉暂存的密码
        val passphrase = synchronized(PassphraseStore) {
            PassphraseStore.pending.remove(spec.jobId)?.let { chars ->
                String(chars).also { chars.fill('\u0000') }
            }
        }
        // Only buckets are sent, never raw counts, sizes or names.
        analytics.track(
            event = "pack_start",
            properties = mapOf(
                "mode" to spec.mode.analyticsValue,
                "format" to spec.archiveFormat.id,
                "file_count_bucket" to when {
                    // Example: a fileCount of 0 or 1 gives "1", 6 gives "6-20" and 101 gives
                    // "100+".
                    spec.fileCount <= 1 -> "1"
                    spec.fileCount <= 5 -> "2-5"
                    spec.fileCount <= 20 -> "6-20"
                    spec.fileCount <= 100 -> "21-100"
                    else -> "100+"
                },
                "size_bucket" to run {
                    // Divides by 1 MiB; 150 MiB gives "100MB-1GB" and exactly 1024 MiB gives
                    // "1GB+".
                    val mb = spec.originalBytes / 1_048_576.0
                    when {
                        mb < 10 -> "<10MB"
                        mb < 100 -> "10-100MB"
                        mb < 1024 -> "100MB-1GB"
                        else -> "1GB+"
                    }
                },
            ),
        )

        // 前台服务保活：setForeground 失败不阻断打包，降级为非前台执行。
        try {
            setForeground(foregroundInfo = makeForegroundInfo())
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that cancelling during promotion still stops the worker;
            // any other exception is only logged and packing continues.
            throw e
        } catch (e: Exception) {
            Timber.tag("pack-worker").w(e, "setForeground failed, 继续以非前台方式执行")
        }

        // 中断处理：首次启动时创建 .started 标记，正常结束时删除；标记已存在说明是
        // 中断后的重新投递 → 放弃整批（清理临时文件与密码），以 UNRECOVERABLE 结束。
        val sourcesPath = inputData.getString("pack_sources_file")
        // The marker path is the sources path plus ".started"; without a sources path there is no
        // marker.
        val markerFile = sourcesPath?.let { File("$it.started") }
        // createNewFile returns false when the marker already exists, which marks a redelivery; a
        // null marker or a thrown exception counts as a fresh start.
        val freshStart = runCatching { markerFile?.createNewFile() ?: true }.getOrDefault(true)
        if (!freshStart) {
            Timber.tag("pack-worker").w("pack job restarted after interruption, abandoning")
            // 清空 pack_jobs 下全部任务目录
            runCatching {
                // The external cache is preferred, with the internal cache as fallback; the same
                // rule is used for the cleanup further down.
                val root = applicationContext.externalCacheDir ?: applicationContext.cacheDir
                // On the abandon path every job directory is deleted, the current one included.
                File(root, "pack_jobs").listFiles()?.forEach { it.deleteRecursively() }
            }
            sourcesPath?.let { File(it).delete() }
            markerFile?.delete()
            PassphraseStore.clear(spec.jobId)
            // Logged with latestProgress, which has not changed from PackStage.initial at this
            // point.
            analytics.logEvent(
                "pack_fail",
                packFailProperties(
                    spec,
                    latestProgress.stage,
                    PackErrorCode.UNRECOVERABLE,
                )
            )
            return Result.success(
                workDataOf(
                    "pack_result_error_code" to "UNRECOVERABLE",
                    "pack_result_error_detail" to "restarted after interruption",
                ),
            )
        }

        // 清理 pack_jobs 下非当前任务的残留目录
        engineLock.withLock {
            // Under the engine lock, so no other job's engine is using its directory meanwhile.
            runCatching {
                // On a fresh start, every directory except the one named after this job id is
                // deleted.
                val root = applicationContext.externalCacheDir ?: applicationContext.cacheDir
                File(root, "pack_jobs").listFiles()?.forEach {
                    if (it.name != spec.jobId) it.deleteRecursively()
                }
            }
        }

        val engine = PackEngine(applicationContext, executor)
        val outcome = try {
            // 跨任务串行：同一时刻只运行一个打包引擎
            engineLock.withLock {
                // engineLock lives in the companion, so every PackWorker in the process shares it,
                // and a second job suspends here until the first finishes. onProgressTick is the
                // engine's progress callback.
                engine.run(spec, passphrase, ::onProgressTick)
            }
        } finally {
            // The finally block clears the stored passphrase even when the engine throws or the
            // worker is cancelled.
            PassphraseStore.clear(spec.jobId)
        }
        // 引擎结束后删除清单文件与启动标记
        sourcesPath?.let { File(it).delete() }
        // These deletions run only after the engine returns, so a process death during the engine
        // run leaves the marker behind, and the next delivery is treated as interrupted.
        markerFile?.delete()

        // There are three outcomes, and every branch returns success with its result in the output
        // data.
        return when (outcome) {
            is PackResult -> {
                val recorded = try {
                    // The recorder returns the PackResult whose fields feed the analytics, the
                    // notification and the output data below.
                    PackRecorder(applicationContext).record(spec, outcome)
                } catch (e: CancellationException) {
                    // 记录阶段被取消：在 NonCancellable 中删除已生成的产物后重新抛出取消
                    withContext(NonCancellable + Dispatchers.IO) {
                        // NonCancellable lets the deletion finish while the job is already
                        // cancelled, and Dispatchers.IO keeps the file work off the caller's
                        // thread.
                        outcome.outputs.forEach { File(it).delete() }
                    }
                    // Rethrown so WorkManager still sees the cancellation after the outputs are
                    // removed.
                    throw e
                }
                // 埋点：只用桶化指标
                val savingPercent = if (recorded.originalBytes <= 0L) 0f else {
                    val saved = (recorded.originalBytes - recorded.archiveBytes)
                        .coerceAtLeast(0L).toFloat() / recorded.originalBytes
                    saved * 100f
                }
                val savingBucket = when {
                    savingPercent < 5f -> "<5%"
                    savingPercent < 20f -> "5-20%"
                    savingPercent < 50f -> "20-50%"
                    else -> "50%+"
                }
                // The duration is divided by 1000, so it is handled as milliseconds; 75000 gives
                // 75 s and "1-5min".
                val seconds = recorded.duration / 1000.0
                val durationBucket = when {
                    seconds < 10 -> "<10s"
                    seconds < 60 -> "10-60s"
                    seconds < 300 -> "1-5min"
                    else -> "5min+"
                }
                analytics.track(
                    event = "pack_success",
                    properties = mapOf(
                        "mode" to recorded.mode.analyticsValue,
                        "format" to recorded.format,
                        "saving_bucket" to savingBucket,
                        "duration_bucket" to durationBucket,
                    ),
                )
                // 相册可见：content:// URI 跳过
                scanOutputs(recorded.outputs.filterNot { it.startsWith("content://") })
                // 工具记录
                recordResult(recorded)
                // The completion notice uses a different id from the foreground one, 31255, so it
                // does not replace the progress notification.
                val doneTitle = if (spec.mode.isSlim) "瘦身打包完成" else "打包完成"
                notifier.show(
                    id = 31257,
                    title = doneTitle,
                    detail = recorded.outputs.firstOrNull()?.let(PathUtils::displayName).orEmpty(),
                )
                // Outputs are passed as a String array, because Data accepts arrays but not lists.
                Result.success(
                    workDataOf(
                        "pack_result_mode" to recorded.mode.name,
                        "pack_result_outputs" to
                            recorded.outputs.toTypedArray(),
                        "pack_result_format" to recorded.format,
                        "pack_result_file_count" to recorded.fileCount,
                        "pack_result_original" to recorded.originalBytes,
                        "pack_result_slimmed_input" to recorded.slimmedInput,
                        "pack_result_archive_bytes" to recorded.archiveBytes,
                        "pack_result_optimized" to recorded.optimized,
                        "pack_result_skipped" to recorded.skipped,
                        "pack_result_fallback" to recorded.fallback,
                        "pack_result_duration" to recorded.duration,
                        "pack_result_custom_saved" to recorded.customSaved,
                        "pack_result_custom_failed" to recorded.customFailed,
                    ),
                )
            }
            is FailureResult -> {
                // Failures are logged with the last stage reported before the engine stopped.
                analytics.logEvent(
                    "pack_fail",
                    packFailProperties(
                        spec,
                        latestProgress.stage,
                        outcome.code,
                    )
                )
                notifier.show(
                    id = 31257,
                    title = "打包失败",
                    detail = outcome.code.userMessage,
                )
                // The UI gets the error code's name and the engine's detail text.
                Result.success(
                    workDataOf(
                        "pack_result_error_code" to outcome.code.name,
                        "pack_result_error_detail" to outcome.detail,
                    ),
                )
            }
            // Cancellation is tracked with the lowercase name of the last reported stage and
            // returns RESULT_CANCELLED as its error code.
            PackCancelled -> {
                // 埋点：mode + stage
                analytics.track(
                    event = "pack_cancel",
                    properties = mapOf(
                        "mode" to spec.mode.analyticsValue,
                        "stage" to latestProgress.stage.name.lowercase(Locale.ROOT),
                    ),
                )
                Result.success(workDataOf("pack_result_error_code" to RESULT_CANCELLED))
            }
        }
    }

    /**
     * The throttle interval and the engine lock are process-wide, not per instance;
     * RESULT_CANCELLED is public so that readers of the output data can compare against it.
     */
    companion object {
        const val RESULT_CANCELLED = "CANCELLED"

        /** 进度节流间隔（毫秒）。 */
        private const val PROGRESS_EMIT_INTERVAL_MS = 500L

        /** 跨任务串行锁：Worker 实例短命，锁放在伴生对象上。 */
        private val engineLock = Mutex()
    }
}
