/*
 * Runs a queued 7z compress or extract command as a foreground WorkManager task, then checks the
 * extraction against the archive's own file list and reports analytics. doWork holds the source
 * path in HeldFileRegistry and delegates to runHeld. runHeld recovers the command line from
 * PendingCommands or the input data, abandons tasks whose secret or source is gone, and runs
 * either CompoundExtractor or ArchiveExecutor.runSingle. Before the engine runs, extractAuditPlan
 * records the output directory's state and the declared files. Afterwards settleExtract compares
 * them with what is on disk, rewrites the result, removes leftovers and caches the verdict in
 * ProcessCache. Progress passes through onProgressTick into progress data and the notification,
 * and usable results lead to history recording and a media scan.
 */
package unzip.shartine.mobile.work

import android.content.Context
import android.content.pm.ServiceInfo
import android.media.MediaScannerConnection
import android.os.Build
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import common.Analytics
import common.ArchiveEntryInfo
import common.ArchiveEntryRegistry
import common.ArchiveHistoryRepository
import common.ArchiveTypeRegistry
import common.FailedEntry
import common.PathNormalizer
import common.PendingCommands
import common.Plan
import common.ProcessCache
import common.ProcessResult
import common.Settlement
import common.Verdict
import unzip.shartine.mobile.work.WorkScheduler
import common.formatFamilyOf
import common.formatOf
import common.tokenEnd
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import timber.log.Timber
import unzip.shartine.mobile.core.archive.ArchiveExecutor
import unzip.shartine.mobile.core.archive.ArchiveFailureReason
import unzip.shartine.mobile.core.archive.ArchiveResult
import unzip.shartine.mobile.core.archive.CompoundExtractor
import unzip.shartine.mobile.core.archive.audit.ExtractVerdict
import unzip.shartine.mobile.core.archive.listing.ArchiveLister
import unzip.shartine.mobile.core.archive.listing.ListOk
import unzip.shartine.mobile.feature.archive.HeldFileRegistry
import java.io.File
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume

/** 后台压缩/解压 Worker：执行 7z 命令行，并以前台通知显示进度。 */
@HiltWorker
class ArchiveWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val executor: ArchiveExecutor,
    private val lister: ArchiveLister,
    private val archiveHistoryRepository: ArchiveHistoryRepository,
    private val notifier: WorkScheduler,
    private val analytics: Analytics,
) : CoroutineWorker(appContext, params) {

    /**
     * Time of the last progress emission; 0 means nothing has been sent yet, so the first tick
     * always goes out.
     */
    @Volatile
    private var lastEmitMs = 0L

    /** 从命令行判定类型：以 `7z x` 开头为解压，以 `7z a` 开头或没有源路径为压缩，其余为解压。 */
    private fun archiveTypeOf(commandLine: String, archivePath: String?): String {
        // Trimming lets a command with leading spaces still match the "7z x" and "7z a" prefixes.
        val cmd = commandLine.trim()
        return when {
            cmd.startsWith("7z x") -> "extract"
            cmd.startsWith("7z a") -> "compress"
            // reportSkipped passes a null path, so there any command not starting with "7z x" is
            // labelled compress.
            archivePath == null -> "compress"
            else -> "extract"
        }
    }

    /** 嵌套包解压的工作目录：输出目录旁的 `.unpack_<id>`，没有上级目录时退到 cache/unpack_<id>。 */
    private fun compoundWorkDir(destDir: File): File =
        destDir.absoluteFile.parentFile?.let { File(it, ".unpack_$id") }
            ?: File(applicationContext.cacheDir, "unpack_$id")

    /** 解压前读出压缩包声明的文件清单（不含目录）。条目过多、列举失败或出错时返回 null。 */
    private suspend fun declaredFiles(archive: File, password: String?): List<ArchiveEntryInfo>? {
        val files = ArrayList<ArchiveEntryInfo>()
        var tooMany = false
        // Scratch output for the lister, named by the work id. The finally block removes it on
        // every path.
        val out = File(applicationContext.cacheDir, "audit_list_$id")
        return try {
            // The callback may receive entries in several batches, and only non-directory entries
            // are collected.
            val listed = lister.list(out, archive, password) { entries ->
                if (tooMany) return@list
                for (e in entries) if (!e.isDirectory) files += ArchiveEntryInfo(e.path, e.size)
                // Once more than 100,000 files have been seen, the flag is set and the collected
                // list is dropped, so later batches return at once.
                if (files.size > MAX_AUDITED_FILES) { tooMany = true; files.clear() }
            }
            // A successful listing of an archive that holds only directories yields an empty list,
            // not null; settleExtract treats the two cases differently.
            if (listed is ListOk && !tooMany) files else null
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a stop request is not swallowed by the generic
            // catch and turned into a null listing.
            throw e
        } catch (e: Exception) {
            Timber.tag("archive-worker").w("audit listing failed: %s", e.javaClass.simpleName)
            null
        } finally { out.deleteRecursively() }
    }

    /**
     * 审计计划：仅对 `7z x` 命令生成，记录输出目录、它在解压前是否已存在，以及声明清单
     * （嵌套包不取清单）。密码从命令行的 `-p` 参数读回。
     */
    private suspend fun extractAuditPlan(commandLine: String, archivePath: String?, destDir: String?): Plan? {
        // A plan needs both the archive and the output directory. Without one, runHeld keeps the
        // engine result unchanged.
        if (archivePath == null || destDir == null) return null
        val cmd = commandLine.trim()
        if (!cmd.startsWith("7z x")) return null
        val dir = File(destDir)
        // Compound archives get a null file list, so settleExtract falls back to counting the
        // files found in the output directory.
        val files = if (isCompoundExtract(commandLine, archivePath)) null else {
            // 找到位于参数开头的 "-p"，取到该参数结尾并去掉反斜杠转义；空值视为无密码。
            var password: String? = null
            var atTokenStart = true
            var i = 0
            while (i < commandLine.length) {
                val ch = commandLine[i]
                // "-p" counts only at the start of a token. In "-o/x-py", for example, the "-p"
                // follows a non-space character and is ignored.
                if (atTokenStart && commandLine.startsWith("-p", i)) {
                    val raw = commandLine.substring(i + 2, tokenEnd(i, commandLine))
                    val unescaped = StringBuilder(raw.length)
                    var j = 0
                    while (j < raw.length) {
                        // A backslash drops out and keeps the character after it, so a raw value
                        // a\ b becomes "a b"; a lone trailing backslash stays literal.
                        if (raw[j] == '\\' && j + 1 < raw.length) j++
                        unescaped.append(raw[j])
                        j++
                    }
                    val value = unescaped.toString()
                    // A bare "-p" leaves the password null rather than setting an empty one.
                    if (value.isNotEmpty()) password = value
                    // Only the first "-p" token is used.
                    break
                }
                // Skips an escaped pair, so a character after an escaped space never starts a new
                // token.
                if (ch == '\\' && i + 1 < commandLine.length) {
                    i += 2
                    atTokenStart = false
                    continue
                }
                i++
                atTokenStart = ch.isWhitespace()
            }
            declaredFiles(File(archivePath), password)
        }
        // Whether the directory already exists is captured here, before the engine writes
        // anything. settleExtract uses it to decide whether the whole directory may be deleted.
        return Plan(dir, dir.exists(), files)
    }

    /** 本次 `7z x` 是否针对嵌套包格式。 */
    private fun isCompoundExtract(commandLine: String, archivePath: String?): Boolean =
        archivePath != null && commandLine.trim().startsWith("7z x") &&
            ArchiveTypeRegistry.lookup(PathNormalizer.displayName(archivePath))?.spec?.compound == true

    /** 构造前台通知信息；Android Q 起声明数据同步类型的前台服务。 */
    private fun makeForegroundInfo(completed: Long = 0L, total: Long = 0L): ForegroundInfo {
        val title = inputData.getString(KEY_TITLE) ?: "任务进行中"
        val content = inputData.getString(KEY_CONTENT) ?: ""
        val notification = notifier.buildNotification(title, content, completed, total, id)
        // The constructor that takes a foreground service type needs Android Q, so older versions
        // use the two-argument form.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(
                31255,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC,
            )
        } else {
            ForegroundInfo(31255, notification)
        }
    }

    /** 进度回调：500ms 节流后更新进度数据和前台通知。 */
    private fun onProgressTick(completed: Long, total: Long) {
        val now = System.currentTimeMillis()
        // Worked example: a tick at 1000 ms is sent, one at 1300 ms is dropped (300 < 500), and
        // one at 1500 ms is sent because 500 is not below the interval.
        if (lastEmitMs != 0L && now - lastEmitMs < PROGRESS_EMIT_INTERVAL_MS) return
        lastEmitMs = now
        setProgressAsync(workDataOf(
            KEY_PROGRESS_COMPLETED to completed,
            KEY_PROGRESS_TOTAL to total,
        ))
        // The notification is rebuilt with the same counts, so the progress bar and the progress
        // data stay in step.
        setForegroundAsync(makeForegroundInfo(completed, total))
    }

    /** 上报结果事件：archive_success，或带 kind/reason 的 archive_fail；Skipped 不上报。 */
    private fun reportArchiveOutcome(dimensions: Map<String, Any>, result: ProcessResult) = when (result) {
        ProcessResult.Success, ProcessResult.Partial ->
            analytics.log("archive_success", dimensions + ("exit_code" to result.code))
        ProcessResult.Skipped -> Unit
        is ProcessResult.Error -> {
            // Example: an "incomplete" error on an archive marked is_split is reported as
            // "missing_volume"; on any other archive it stays "incomplete".
            val labeled = result.reason.label.let {
                // 分卷包报 incomplete 时归为缺少分卷。
                if (it == "incomplete" && dimensions["is_split"] == true) "missing_volume" else it
            }
            val fail = dimensions + mapOf(
                "exit_code" to result.code,
                "kind" to result.kind.name.lowercase(Locale.ROOT),
                "reason" to labeled,
            )
            // Wrong-password failures go through analytics.log; every other failure goes through
            // analytics.track.
            if (result.reason == ArchiveFailureReason.WRONG_PASSWORD) {
                analytics.log("archive_fail", fail)
            } else {
                analytics.track("archive_fail", fail)
            }
        }
    }

    /** 任务未执行就放弃（源文件或密码已不在）时上报 archive_fail。 */
    private fun reportSkipped(commandLine: String, kind: String) {
        // Skipped tasks send no format or size dimensions, only the type, the worker exit code and
        // the kind.
        analytics.log("archive_fail", mapOf(
            "type" to archiveTypeOf(commandLine, null),
            "exit_code" to EXIT_WORKER_ERROR,
            "kind" to kind,
        ))
    }

    /** 执行任务：取回命令行，检查输入，运行引擎，审计并上报结果，最后释放临时源文件。 */
    private suspend fun runHeld(): Result {
        // A missing memory key becomes an empty string, which is then looked up in PendingCommands
        // like any other key.
        val memKey = inputData.getString(KEY_MEMORY_KEY).orEmpty()
        // The in-memory command takes priority; the command stored in the input data is used only
        // when the map has no entry.
        val commandLine =
            PendingCommands.commands[memKey] ?: (inputData.getString(KEY_COMMAND_LINE))
            ?: run {
                analytics.track("archive_fail", mapOf(
                    "type" to "unknown", "exit_code" to EXIT_WORKER_ERROR, "kind" to KIND_BAD_INPUT))
                return workerError("missing cmd")
            }
        // 任务声明带密码，但内存中已取不到命令行：跳过执行。
        if (inputData.getBoolean(KEY_HAS_SECRET, false) && PendingCommands.commands[memKey] == null) {
            reportSkipped(commandLine, KIND_SECRET_GONE)
            return workerError("secret gone")
        }
        val archivePath = inputData.getString(KEY_ARCHIVE_PATH)
        // Removing the source from the map makes this worker responsible for releasing it. The
        // early return below releases it itself, because the finally block further down is not yet
        // in force.
        var heldSource = PendingCommands.sources.remove(memKey)
        if (archivePath != null && PathNormalizer.isMissing(archivePath)) {
            if (heldSource != null) PathNormalizer.release(heldSource)
            reportSkipped(commandLine, KIND_SOURCE_GONE)
            return workerError("source gone")
        }
        // 公共维度：类型、格式、是否分卷/嵌套、大小分档、入口。
        val fail = buildMap<String, Any> {
            put("type", archiveTypeOf(commandLine, archivePath))
            if (archivePath != null) {
                val name = PathNormalizer.displayName(archivePath)
                putAll(mapOf(
                    "format" to formatOf(name),
                    "format_family" to formatFamilyOf(name),
                    "is_split" to (ArchiveTypeRegistry.lookup(name)?.split != null),
                    "is_compound" to (ArchiveTypeRegistry.lookup(name)?.spec?.compound == true),
                ))
                // Example: a 50 MB file falls in "10-100MB", and exactly 1024 MB falls in "1GB+".
                // A missing file has a length of 0 and falls in "<10MB".
                val mb = File(archivePath).length() / (1024.0 * 1024.0)
                put("size_bucket", when {
                    mb < 10.0 -> "<10MB"
                    mb < 100.0 -> "10-100MB"
                    mb < 1024.0 -> "100MB-1GB"
                    else -> "1GB+"
                })
                // The registry is read under its own lock, and the entry dimension is added only
                // when a value is registered.
                val entry = synchronized(ArchiveEntryRegistry.lock) { ArchiveEntryRegistry.entries[archivePath] }
                if (entry != null) put("entry", entry)
            }
        }
        analytics.log("archive_start", fail)
        try {
            // If promotion to the foreground fails, the task still runs; the failure is only
            // logged.
            setForeground(makeForegroundInfo())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.tag("archive-worker").w(e, "setForeground failed, 继续以非前台方式执行")
        }
        return try {
            val resultCacheFile = File(applicationContext.cacheDir, "p7zip_err_$id.txt")
            val outDir = inputData.getString(KEY_DEST_DIR)
            // 没有登记的临时源时，若源文件本身是临时文件，任务结束后同样释放。
            if (heldSource == null) {
                heldSource = if (archivePath != null && PathNormalizer.isTemporary(archivePath)) archivePath else null
            }
            // The plan must be built before the engine runs, so that the existence check and the
            // declared list reflect the state before extraction.
            val plan = extractAuditPlan(commandLine, archivePath, outDir)
            // The compound path also needs an output directory. Without one, a compound archive
            // falls through to runSingle.
            val engine = if (isCompoundExtract(commandLine, archivePath) &&
                archivePath != null && outDir != null
            ) {
                CompoundExtractor(executor).extract(
                    sourcePath = File(archivePath),
                    outDir = File(outDir),
                    workDir = compoundWorkDir(File(outDir)),
                    resultCacheFile = resultCacheFile,
                    onProgress = ::onProgressTick,
                )
            } else executor.runSingle(
                resultCacheFile = resultCacheFile,
                commandLine = commandLine,
                onProgress = ::onProgressTick,
            )
            // Without a plan, for example for compression, the engine result is reported
            // unchanged.
            val res = plan?.let { settleExtract(engine, it) } ?: engine
            Timber.tag("archive-worker").d("engine=%d result=%d usable=%b", engine.code, res.code, res.isUsable())
            reportArchiveOutcome(fail, res)
            if (res.isUsable()) {
                afterUsableResult(archivePath, outDir, res.code)
            }
            // Failures also end with Result.success, so WorkManager does not retry them; callers
            // read the outcome from the exit code in the output data.
            Result.success(workDataOf(KEY_EXIT_CODE to res.code))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            val trace = e.stackTrace.firstOrNull()
            Timber.tag("archive-worker").e("worker exception: %s at %s", e.javaClass.simpleName, trace)
            analytics.track("archive_fail", fail + mapOf(
                "exit_code" to EXIT_WORKER_ERROR,
                "kind" to KIND_EXCEPTION,
                "err_msg" to e.javaClass.simpleName,
            ))
            workerError(e.message ?: "unknown")
        } finally {
            // Releases either the registered source or a temporary archive path, whether the task
            // succeeded, failed or threw.
            if (heldSource != null) PathNormalizer.release(heldSource)
        }
    }

    /** 结果可用后的收尾：记录解压历史并让系统扫描输出目录中的媒体文件；失败只记日志。 */
    private suspend fun afterUsableResult(
        archivePath: String?,
        destDir: String?,
        exitCode: Int,
    ) {
        // Without an output directory, neither the history record nor the media scan runs, even if
        // the result is usable.
        if (destDir == null) return
        try {
            if (archivePath != null) {
                archiveHistoryRepository.record(archivePath, destDir, exitCode)
            }
            // The media scan runs after the history write, so a failed history write also skips
            // the scan.
            scanExtractedMedia(destDir)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.tag("archive-worker").w("post-extract step failed: %s", e.javaClass.simpleName)
        }
    }

    /** 把输出目录中的媒体文件交给 MediaScanner，等待扫描完成或超时。 */
    private suspend fun scanExtractedMedia(outPath: String) {
        // Walks the whole output tree, including files that were already there before extraction.
        val files = File(outPath).walkTopDown().filter {
            it.isFile && it.extension.lowercase(Locale.ROOT) in MEDIA_EXTENSIONS
        }.map { it.absolutePath }.toList()
        if (files.isEmpty()) return
        Timber.tag("archive-worker").d("media scan %d", files.size)
        // Each scan callback decrements the counter, and the coroutine resumes only when the last
        // file reports.
        val remaining = AtomicInteger(files.size)
        try {
            // Example budget: 10 files give 3000 ms, raised to 10 s; 100 files give 30 s; 1000
            // files give 300 s, capped at 120 s.
            withTimeout(scanTimeoutMs(files.size)) {
                suspendCancellableCoroutine<Unit> { cont ->
                    MediaScannerConnection.scanFile(
                        applicationContext, files.toTypedArray(), null
                    ) { _, _ ->
                        if (remaining.decrementAndGet() == 0) cont.resume(Unit)
                    }
                }
            }
        } catch (_: TimeoutCancellationException) {
            // A timeout is only logged, with the number of files still unscanned; the task carries
            // on as usable.
            Timber.tag("archive-worker").w("media scan timeout: %d/%d file(s) unscanned", remaining.get(), files.size)
        }
    }

    /** 扫描超时：每个文件 300ms，限制在 10s 到 120s 之间。 */
    private fun scanTimeoutMs(fileCount: Int): Long =
        (fileCount * SCAN_BUDGET_PER_FILE_MS)
            .coerceIn(SCAN_TIMEOUT_MIN_MS, SCAN_TIMEOUT_MAX_MS)

    /**
     * 按声明清单与落盘结果重新定档：全部文件都完整落盘为成功，部分为部分成功，否则失败；
     * 没有清单时按输出目录中是否有文件判定。失败时清理残留文件，并缓存审计结果。
     * 跳过或密码错误的结果原样返回。
     */
    private fun settleExtract(engine: ProcessResult, plan: Plan): ProcessResult {
        // Only an Error carries a failure reason and per-path errors; any other result leaves
        // failure null.
        val failure = engine as? ProcessResult.Error
        // Skipped and wrong-password results bypass the audit. They return the engine result and
        // clear any cached verdict for the directory.
        val settled = if (engine != ProcessResult.Skipped &&
            failure?.reason != ArchiveFailureReason.WRONG_PASSWORD
        ) {
            val listed = plan.files
            // The declared-list audit runs when the list has entries, or when it is empty but the
            // engine succeeded. With zero declared files, ok equals 0, which equals the declared
            // size, so the verdict is SUCCESS.
            val audit = if (listed != null && (listed.isNotEmpty() || engine.isUsable())) {
                val broken = failure?.errors.orEmpty()
                val fallback = failure?.reason ?: ArchiveFailureReason.UNKNOWN
                // Declared entries are made unique by path; when paths repeat, the last entry's
                // size wins.
                val declared = listed.associateBy { it.path }.values
                // 引擎报告的出错路径转为相对输出目录的路径。
                val failing = if (broken.isEmpty()) emptyMap() else {
                    // Example: with dir /out, an engine error for /out/a/b.txt matches the
                    // declared path a/b.txt.
                    val base = plan.dir.absolutePath.trimEnd('/') + "/"
                    broken.associate {
                        (if (it.path.startsWith(base)) it.path.substring(base.length) else it.path) to it.reason
                    }
                }
                val failures = ArrayList<FailedEntry>()
                var ok = 0
                // A file counts as good only if it has no engine error, exists as a regular file
                // and has the declared size. At most 500 failures are kept.
                for (e in declared) {
                    val reason = failing[e.path]
                    val file = File(plan.dir, e.path)
                    if (reason == null && file.isFile && file.length() == e.size) ok++
                    else if (failures.size < 500) failures.add(FailedEntry(e.path, e.size, reason ?: fallback))
                }
                // Example: 3 declared files with 2 good gives PARTIAL, 0 good gives FAILED and 3
                // good gives SUCCESS.
                val verdict = when {
                    ok == declared.size -> ExtractVerdict.SUCCESS
                    ok > 0 -> ExtractVerdict.PARTIAL
                    else -> ExtractVerdict.FAILED
                }
                Verdict(verdict, declared.size, ok, failures)
            } else {
                // Fallback audit: SUCCESS needs a usable engine result and at least one regular
                // file anywhere under the directory; count stays null.
                val done = engine.isUsable()
                val files = plan.dir.walkTopDown().count { it.isFile }
                Verdict(if (done && files > 0) ExtractVerdict.SUCCESS else ExtractVerdict.FAILED, null, files)
            }
            if (audit.verdict != ExtractVerdict.SUCCESS) {
                // A directory the extraction created itself is removed entirely on FAILED.
                // Otherwise only the recorded failed files are deleted, so earlier contents
                // survive.
                if (audit.verdict == ExtractVerdict.FAILED && !plan.existedBefore) {
                    plan.dir.deleteRecursively()
                } else {
                    // 只删除规范路径确实位于输出目录内的失败文件，再向上删除变空的目录。
                    val root = plan.dir.absoluteFile
                    audit.failures.forEach { f ->
                        val file = File(root, f.path)
                        // The canonical check skips the root itself and any path that resolves
                        // outside it, such as one containing "..".
                        if (runCatching { val c = file.canonicalFile; c != root.canonicalFile &&
                                c.startsWith(root.canonicalFile) }.getOrDefault(false) &&
                            file.isFile && file.delete()
                        ) {
                            var dir = file.parentFile
                            // Parent directories are removed while they are empty, stopping at the
                            // root or at the first directory that is not empty.
                            while (dir != null && dir != root && dir.startsWith(root)) {
                                val entries = dir.list()
                                if (entries != null && entries.isEmpty() && dir.delete()) dir = dir.parentFile else break
                            }
                        }
                    }
                }
            }
            val credEvidence = failure?.reason
            val out = when (audit.verdict) {
                // A verified SUCCESS becomes Success even if the engine reported an error. A
                // fallback SUCCESS keeps the engine's own result.
                ExtractVerdict.SUCCESS -> if (audit.count == null) engine else ProcessResult.Success
                ExtractVerdict.PARTIAL -> ProcessResult.Partial
                // FAILED keeps the engine's error when there is one; otherwise a FATAL error is
                // built.
                ExtractVerdict.FAILED -> failure
                    ?: ProcessResult.Error(2, ArchiveResult.Failure.Kind.FATAL)
            }
            Settlement(out, Verdict(audit.verdict, audit.count, audit.successes, audit.failures, credEvidence))
        } else {
            Settlement(engine, null)
        }
        // Verdicts are cached by directory path. When the map reaches 200 entries it is cleared
        // entirely before the new verdict is stored.
        val path = plan.dir.path
        val cached = settled.audit
        if (cached == null) {
            ProcessCache.verdicts.remove(path)
        } else {
            val verdicts = ProcessCache.verdicts
            if (verdicts.size >= 200) {
                verdicts.clear()
            }
            verdicts[path] = cached
        }
        return settled.result
    }

    /** 以错误信息和 EXIT_WORKER_ERROR 作为输出数据结束任务。 */
    private fun workerError(message: String): Result =
        Result.success(workDataOf(KEY_ERROR to message, KEY_EXIT_CODE to EXIT_WORKER_ERROR))

    /**
     * Supplies the same notification with zero progress when WorkManager asks for foreground info.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo = makeForegroundInfo()

    /** 任务运行期间在 HeldFileRegistry 中持有源路径，结束后释放。 */
    override suspend fun doWork(): Result {
        val src = inputData.getString(KEY_ARCHIVE_PATH)
        // The hold is taken before any other work, and the finally block releases it even on
        // cancellation or exceptions.
        if (src != null) HeldFileRegistry.acquire(src)
        try {
            return runHeld()
        } finally {
            if (src != null) HeldFileRegistry.release(src)
        }
    }

    /**
     * Keys shared with the code that enqueues and observes this worker, plus internal limits.
     */
    companion object {
        /** 声明清单的条目上限，超过则不做审计。 */
        private const val MAX_AUDITED_FILES = 100_000

        /** 进度上报最小间隔。 */
        private const val PROGRESS_EMIT_INTERVAL_MS = 500L

        /** 媒体扫描等待预算。 */
        private const val SCAN_BUDGET_PER_FILE_MS = 300L
        /**
         * Lower and upper bounds for the media-scan wait computed by scanTimeoutMs.
         */
        private const val SCAN_TIMEOUT_MIN_MS = 10_000L
        private const val SCAN_TIMEOUT_MAX_MS = 120_000L

        /** 解压后交给媒体库扫描的文件扩展名。 */
        private val MEDIA_EXTENSIONS: Set<String> = setOf(
            "mp4", "mov", "3gp", "mkv", "avi", "wmv", "flv", "webm", "m4v", "mpg", "mpeg", "ts",
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif",
            "mp3", "wav", "aac", "flac", "ogg", "m4a", "amr", "wma",
        )

        /** 工作数据 key：通知标题与内容。 */
        const val KEY_TITLE = "title"
        const val KEY_CONTENT = "content"
        /**
         * Fallback source of the command when PendingCommands has no entry under the memory key.
         */
        const val KEY_COMMAND_LINE = "cmd"
        /** 源压缩包路径与输出目录。 */
        const val KEY_ARCHIVE_PATH = "archive_path"
        const val KEY_DEST_DIR = "dest_dir"
        /** 命令行是否带密码。 */
        const val KEY_HAS_SECRET = "has_secret"
        /**
         * Updated by onProgressTick at most every 500 ms.
         */
        const val KEY_PROGRESS_COMPLETED = "progress_completed"
        const val KEY_PROGRESS_TOTAL = "progress_total"
        /** 输出数据：worker 错误原因。 */
        const val KEY_ERROR = "error"
        /** 输出数据：退出码。 */
        const val KEY_EXIT_CODE = "exit_code"
        /** 内存中命令行映射的 key。 */
        const val KEY_MEMORY_KEY = "memory_key"
        /** worker 自身出错时的退出码。 */
        const val EXIT_WORKER_ERROR = -1
        /** archive_fail 事件的 kind 取值。 */
        private const val KIND_BAD_INPUT = "bad_input"
        /**
         * kind values sent with archive_fail when the engine did not produce the result.
         */
        private const val KIND_EXCEPTION = "exception"
        private const val KIND_SOURCE_GONE = "source_gone"
        private const val KIND_SECRET_GONE = "secret_gone"
    }
}
