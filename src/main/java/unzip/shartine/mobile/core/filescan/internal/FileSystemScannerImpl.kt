/*
 * Turns a list of root paths into a cold flow that always starts with Started and then emits Found
 * events. The scan shares one deadline and one emission counter across all roots, and a Boolean
 * from walk's callback decides whether to stop. Cancellation emits Cancelled and rethrows, while
 * any other error emits Failed.
 */
package unzip.shartine.mobile.core.filescan.internal

import java.io.File
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import unzip.shartine.mobile.core.filescan.model.FileCategory
import unzip.shartine.mobile.core.filescan.model.FileScanEvent
import unzip.shartine.mobile.core.filescan.model.FileSource

/**
 * Implementazione coroutine-aware della scansione filesystem.
 *
 * Limiti:
 * - `maxFiles`: pubblicazione interrotta al raggiungimento della soglia
 * - `maxDurationMillis`: deadline della scansione passato alla visita dei nodi
 */
internal class FileSystemScannerImpl {

    fun scan(
        roots: List<String>,
        maxFiles: Int,
        maxDurationMillis: Long,
        categories: Set<FileCategory>?,
        source: FileSource,
    ): Flow<FileScanEvent> = flow {
        emit(FileScanEvent.Started)
        // The count spans all roots, so maxFiles caps the total rather than each root.
        var emitted = 0

        try {
            // The deadline is computed once, so later roots get only the time left over.
            val deadline = System.currentTimeMillis() + maxDurationMillis
            for (root in roots) {
                val rootFile = File(root)
                if (!rootFile.exists()) continue

                val stopped = walk(
                    node = rootFile,
                    deadline = deadline,
                    depth = 0,
                ) { record ->
                    currentCoroutineContext().ensureActive()
                    // A null set accepts every category, and a rejected record leaves the count
                    // untouched.
                    if (categories != null && record.category !in categories) {
                        return@walk false
                    }
                    emit(FileScanEvent.Found(record.copy(source = source)))
                    emitted += 1
                    // If maxFiles is 0 or negative, the first accepted record still goes out
                    // before this becomes true.
                    emitted >= maxFiles
                }
                if (stopped) break
            }

            emit(FileScanEvent.Finished(emitted))
        } catch (cancellation: kotlin.coroutines.cancellation.CancellationException) {
            emit(FileScanEvent.Cancelled)
            // Rethrowing keeps cancellation propagating after Cancelled is emitted.
            throw cancellation
        } catch (error: Throwable) {
            emit(FileScanEvent.Failed(error))
        }
    }
}
