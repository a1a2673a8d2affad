/*
 * Saves extracted results into the folder the user picked: each entry is exported (exportOne), then
 * recorded in the history and its local copy deleted (recordSaved). Entries run one at a time in
 * the order they were handed in, so saver.job is always the one running export.
 */
package unzip.shartine.mobile.feature.archive.output

import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import o.ArchiveEntry
import o.OutputFolder
import shared.FileExporter
import timber.log.Timber
import unzip.shartine.mobile.core.data.internal.TaskRecordRepository
import unzip.shartine.mobile.core.data.model.RecordType

class ResultSaver(
    val exporter: FileExporter,
    val historyRepository: TaskRecordRepository,
    val dispatcher: CoroutineDispatcher,
    private val scope: CoroutineScope,
    private val folder: OutputFolder,
    private val onProgress: (Int, Int) -> Unit,
) {
    /** 正在导出的任务；停止时取消它。 */
    @Volatile var job: Job? = null

    @Volatile var stopRequested = false

    private val order = Mutex()

    fun processEntry(entry: ArchiveEntry) {
        scope.launch {
            order.withLock {
                if (stopRequested) return@withLock
                // 导出失败（位置不可写、空间不足……）时保留本地副本，不记历史。
                // supervisorScope: a failed export ends only this entry, not the caller's scope.
                val result = try {
                    supervisorScope { exportOne(this@ResultSaver, folder, entry, onProgress) }
                } catch (e: IOException) {
                    Timber.w("result export failed: %s", e.javaClass.simpleName)
                    null
                }
                result?.let { recordSaved(it, entry) }
            }
        }
    }
}

/** 记一条历史记录：路径为保存位置的顶层项及写出的文件，来源记在备注里。 */
internal suspend fun addRecord(
    historyRepository: TaskRecordRepository,
    type: RecordType,
    destinationUri: String,
    fileUris: List<String>,
    totalSize: Long,
    fileCount: Int,
    name: String,
    importSource: String,
): Int = historyRepository.add(type, name, listOf(destinationUri) + fileUris, totalSize, fileCount, "", importSource)
