/*
 * Runs one entry's export as a child coroutine of the caller's scope and returns the exporter's
 * result, or null when a stop the saver requested cancelled it. The job is held in saver.job only
 * for the duration of this call.
 */
package unzip.shartine.mobile.feature.archive.output

import android.net.Uri
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import o.ArchiveEntry
import o.ExportResult
import o.OutputFolder

// Streams one extracted entry into the output tree on the exporter's dispatcher. The running job is
// published on the saver so a stop request can cancel it mid-stream.
internal suspend fun CoroutineScope.exportOne(
    saver: ResultSaver,
    folder: OutputFolder,
    entry: ArchiveEntry,
    onProgress: (Int, Int) -> Unit,
): ExportResult? =
    try {
        val job =
            async {
                val treeUri = Uri.parse(folder.uri)
                val dest = File(entry.destinationPath)
                val realTop = entry.entryPath
                // The exporter reads the local extracted copy as src and writes under the tree URI
                // with an empty prefix.
                withContext(saver.exporter.dispatcher) {
                    saver.exporter.exportTree(
                        treeUri = treeUri,
                        relPrefix = "",
                        realTop = realTop,
                        src = dest,
                        onProgress = onProgress,
                    )
                }
            }
        // Assigned before awaiting, so a stop arriving mid-export can reach the job.
        saver.job = job
        try {
            job.await()
        } catch (cancelled: CancellationException) {
            // A requested stop cancelled the sweep; abandon it. Otherwise the cancellation propagates.
            if (!saver.stopRequested) throw cancelled
            null
        }
    } finally {
        saver.job = null
    }
