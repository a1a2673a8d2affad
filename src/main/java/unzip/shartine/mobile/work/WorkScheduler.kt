/*
 * Queues the archive and pack workers and watches them. An archive command line stays in memory
 * (PendingCommands) under a fresh memory key; only its key and the paths go into the request's input
 * data. A pack job's source list goes into a length-prefixed file in its job folder and its
 * passphrase into PassphraseStore. Also builds the workers' foreground notification.
 */
package unzip.shartine.mobile.work

import android.app.Notification
import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import common.PackSpec
import common.PassphraseStore
import common.PendingCommands
import java.io.DataOutputStream
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import shared.ArchiveCallback
import shared.FinishedCallback
import shared.ProgressCallback
import unzip.shartine.mobile.core.notify.Notifier

/**
 * All enqueue and observe calls go through one WorkManager. The scheduler passes itself to the
 * observing extensions so they can build notifications.
 */
class WorkScheduler(private val context: Context) {
    private val notifier = Notifier(context)
    /**
     * A getter, so WorkManager.getInstance is asked on each use rather than held in a field.
     */
    private val workManager get() = WorkManager.getInstance(context)

    /**
     * Delegates to Notifier, passing completed and total through unchanged along with the work id.
     */
    fun buildNotification(title: String, content: String, completed: Long, total: Long, id: UUID): Notification =
        notifier.progress(title, content, completed, total, id)

    /** 排入一条 7z 命令；返回请求与其 memory key。 */
    fun enqueueArchive(
        commandLine: String,
        archivePath: String?,
        destDir: String?,
        title: String,
        content: String = "",
        hasSecret: Boolean = false,
    ): Pair<OneTimeWorkRequest, String> {
        // A fresh random key for each enqueue, so two jobs with the same command line never share
        // a slot.
        val memoryKey = UUID.randomUUID().toString()
        // The command line stays only in this in-memory map. WorkManager's input data, which it
        // stores, carries just the key.
        PendingCommands.commands[memoryKey] = commandLine
        // archivePath and destDir may be null and are stored as null values. The worker finds its
        // command through KEY_MEMORY_KEY.
        val request = OneTimeWorkRequestBuilder<ArchiveWorker>().setInputData(
            workDataOf(
                ArchiveWorker.KEY_TITLE to title,
                ArchiveWorker.KEY_CONTENT to content,
                ArchiveWorker.KEY_ARCHIVE_PATH to archivePath,
                ArchiveWorker.KEY_DEST_DIR to destDir,
                ArchiveWorker.KEY_HAS_SECRET to hasSecret,
                ArchiveWorker.KEY_MEMORY_KEY to memoryKey,
            ),
        ).build()
        workManager.enqueue(request)
        // The caller keeps both values, since awaitFinished needs the same request and key.
        return request to memoryKey
    }

    /** 等待请求结束，然后清除其命令行与内存中的密码。 */
    suspend fun awaitFinished(request: OneTimeWorkRequest, memoryKey: String) {
        // Suspends until the request finishes. The command entry is removed only afterwards, so it
        // is readable for the worker's whole run.
        workManager.enqueueAwaitFinished(request, memoryKey)
        PendingCommands.commands.remove(memoryKey)
    }

    suspend fun collectProgress(request: OneTimeWorkRequest, onProgress: ProgressCallback?, onFinished: FinishedCallback?, scope: CoroutineScope) =
        workManager.enqueueCollectProgress(request, onProgress, onFinished, this, scope)

    suspend fun observeEnd(id: UUID, onEnd: () -> Unit, scope: CoroutineScope) = workManager.observeEnd(id, onEnd, scope)

    /** 排入打包任务；清单写入 pack_jobs/<jobId>/sources。 */
    fun enqueuePack(spec: PackSpec, passphrase: CharArray?): UUID {
        // Uses external cache when present, otherwise internal cache. mkdirs creates missing
        // parents, and a folder left by an earlier run with the same jobId is reused.
        val jobDir = File(context.externalCacheDir ?: context.cacheDir, "pack_jobs/${spec.jobId}").apply { mkdirs() }
        val sources = File(jobDir, "sources")
        // Layout: an int count, then for each source an int byte length followed by its UTF-8
        // bytes. DataOutputStream writes ints big-endian, so ["a", "é"] becomes 00000002 00000001
        // 61 00000002 C3A9. use flushes and closes the stream before the request is queued.
        DataOutputStream(sources.outputStream().buffered()).use { out ->
            out.writeInt(spec.sources.size)
            // The length is the UTF-8 byte count, not the character count: "é" is one character
            // but two bytes.
            spec.sources.forEach { val bytes = it.toByteArray(Charsets.UTF_8); out.writeInt(bytes.size); out.write(bytes) }
        }
        // The passphrase never enters the input data. It is stored under the jobId while holding
        // the PassphraseStore lock, and a null passphrase stores nothing.
        if (passphrase != null) synchronized(PassphraseStore) { PassphraseStore.pending[spec.jobId] = passphrase }
        val request = OneTimeWorkRequestBuilder<PackWorker>().setInputData(
            workDataOf(
                "pack_job_id" to spec.jobId,
                "pack_sources_file" to sources.absolutePath,
                "pack_mode" to spec.mode.name,
                "pack_name" to spec.name,
                "pack_format" to spec.format,
                "pack_output_dir" to spec.outputDir,
                "pack_custom_output_dir" to spec.customOutputDir,
                "pack_encrypted" to spec.encrypted,
                "pack_split_mb" to (spec.splitMb ?: 0),
                "pack_file_count" to spec.fileCount,
                "pack_original_bytes" to spec.originalBytes,
                "pack_slimmable_bytes" to spec.slimmableBytes,
                "pack_peak_temp_bytes" to spec.peakTempBytes,
                "pack_output_folder_uri" to spec.outputFolderUri,
                "pack_output_folder_name" to spec.outputFolderName,
            ),
        ).build()
        workManager.enqueue(request)
        // The request id is returned for observePack to follow this job.
        return request.id
    }

    suspend fun observePack(id: UUID, onProgress: ArchiveCallback?, onFinished: ArchiveCallback?, scope: CoroutineScope) =
        workManager.observePack(id, onProgress, onFinished, this, scope)
}

/** 启动与观察归档任务的同一对象。 */
typealias ArchiveWorkLauncher = WorkScheduler
