/*
 * Runs one slim batch for SlimWorker. The job file lists one source path per line; each file is
 * slimmed into the 7zip_slim folder on external storage, counted as slimmed, kept or failed, and
 * progress goes to the callback. The slimmed copies are kept as a SLIM task record, and the job
 * file with its markers is removed at the end.
 */
package unzip.shartine.mobile.feature.home

import android.content.Context
import android.os.Environment
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import unzip.shartine.mobile.core.analytics.Analytics
import unzip.shartine.mobile.core.data.model.RecordType
import unzip.shartine.mobile.core.domain.RecordRepository
import unzip.shartine.mobile.core.slimming.FileSlimmer
import unzip.shartine.mobile.work.JobCleaner
import unzip.shartine.mobile.work.deleteSafely

class SlimProcessor(
    val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
    private val records: RecordRepository,
    private val analytics: Analytics,
) {
    /** 本次使用了免费次数（作业旁有 .quota 标记）。 */
    var quotaExceeded = false

    /** 完成摘要；silent 时不推送通知。 */
    var summary: Summary? = null

    data class Summary(val slimmed: Int, val kept: Int, val failed: Int, val silent: Boolean = false)

    suspend fun process(jobId: String, jobPath: String?, onProgress: (Int, Int) -> Unit): Boolean = withContext(ioDispatcher) {
        val paths = jobPath?.let(::File)?.takeIf { it.isFile }?.readLines()?.filter { it.isNotBlank() }
            ?: return@withContext false
        JobCleaner.register(jobId, File(context.filesDir, "slim_jobs/input"))
        val outDir = File(Environment.getExternalStorageDirectory(), "7zip_slim").apply { mkdirs() }
        val outputs = ArrayList<File>()
        var kept = 0
        var failed = 0
        paths.forEachIndexed { i, path ->
            onProgress(i, paths.size)
            runCatching { FileSlimmer.slim(File(path), outDir) }
                .onSuccess { if (it != null) outputs += it else kept++ }
                .onFailure { failed++ }
        }
        onProgress(paths.size, paths.size)
        summary = Summary(outputs.size, kept, failed, silent = paths.isEmpty())
        if (outputs.isNotEmpty()) {
            runCatching {
                records.add(RecordType.SLIM, outputs.first().name, outputs.map { it.path }, outputs.sumOf { it.length() }, outputs.size, "", "")
            }
        }
        analytics.logEvent("slim_done", mapOf("slimmed" to outputs.size, "kept" to kept, "failed" to failed))
        JobCleaner.forget(jobId)
        listOf(jobPath, "$jobPath.started", "$jobPath.quota").forEach(::deleteSafely)
        true
    }
}
