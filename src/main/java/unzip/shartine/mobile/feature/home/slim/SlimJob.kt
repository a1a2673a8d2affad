/*
 * Starts a slim batch: the gate is asked first (VIP, or a free use from the quota); then the chosen
 * paths are written to a job file, a free use is marked beside it so an interrupted run can give it
 * back, and SlimWorker is queued with the job file.
 */
package unzip.shartine.mobile.feature.home.slim

import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import common.Outcome
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import shared.ArchiveGate
import unzip.shartine.mobile.work.SlimWorker

/** Returns false, queuing nothing, when the gate declines. */
internal suspend fun startSlimJob(context: Context, gate: ArchiveGate, paths: List<String>, ioDispatcher: CoroutineDispatcher): Boolean {
    val jobId = UUID.randomUUID().toString()
    val outcome = gate.acquire(jobId, "slim")
    if (outcome == Outcome.Declined) return false
    val job = withContext(ioDispatcher) {
        File(context.filesDir, "slim_jobs/$jobId.txt").apply {
            parentFile?.mkdirs()
            writeText(paths.joinToString("\n"))
            if (outcome == Outcome.FreeQuotaGranted) File("$path.quota").createNewFile()
        }
    }
    WorkManager.getInstance(context).enqueue(
        OneTimeWorkRequestBuilder<SlimWorker>().setInputData(workDataOf(SlimWorker.KEY_JOB_FILE to job.path)).build()
    )
    return true
}
