/*
 * Both filesystem passes run on the saver's dispatcher, while the history write runs in the
 * caller's context. The record is written before deletion, so it stays even if deletion fails.
 */
package unzip.shartine.mobile.feature.archive.output

import java.io.File
import kotlinx.coroutines.withContext
import o.ArchiveEntry
import o.ExtractResult
import unzip.shartine.mobile.core.data.model.RecordType

// Adds a history record for a saved extraction and then deletes the local extracted copy.
// Returns whether the deletion succeeded.
internal suspend fun ResultSaver.recordSaved(
    result: ExtractResult,
    entry: ArchiveEntry,
): Boolean {
    // Total size and count of the files under the extracted directory.
    val (totalBytes, totalFiles) =
        withContext(dispatcher) {
            // Directories are filtered out so only regular files are counted. For example, two
            // files of 10 and 30 bytes give the pair 40 to 2.
            val files = File(entry.destinationPath).walkTopDown().filter { it.isFile }.toList()
            files.sumOf { it.length() } to files.size
        }
    addRecord(
        historyRepository = historyRepository,
        type = RecordType.EXTRACT,
        destinationUri = result.destination,
        fileUris = result.files.toList(),
        totalSize = totalBytes,
        fileCount = totalFiles,
        name = entry.name,
        importSource = entry.source,
    )
    return withContext(dispatcher) { File(entry.destinationPath).deleteRecursively() }
}
