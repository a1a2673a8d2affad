/*
 * Flow collectors for a watched archive or pack request: progress frames go to the callbacks, and on
 * the final state the finish callback runs and the collecting scope is cancelled.
 */
package shared

import androidx.work.WorkInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import unzip.shartine.mobile.work.ArchiveWorkLauncher
import unzip.shartine.mobile.work.reportProgress

/** 转发进度；终态时回调结束并取消收集所在的作用域。 */
class WorkInfoCollector(
    private val onProgress: ProgressCallback?,
    private val onFinished: FinishedCallback?,
    val scheduler: ArchiveWorkLauncher,
    private val collectorScope: CoroutineScope,
) : FlowCollector<WorkInfo> {
    override suspend fun emit(value: WorkInfo) {
        reportProgress(onProgress, value)
        if (value.state.isFinished) {
            onFinished?.onFinished(value)
            collectorScope.cancel()
        }
    }
}

/** 打包工单：运行中转发进度帧，终态回调结果后停止收集。 */
class PackCollector(
    private val onProgress: ArchiveCallback?,
    private val onFinished: ArchiveCallback?,
    val scheduler: ArchiveWorkLauncher,
    private val scope: CoroutineScope,
) : FlowCollector<WorkInfo?> {
    override suspend fun emit(value: WorkInfo?) {
        if (value == null) return
        if (value.state == WorkInfo.State.RUNNING) onProgress?.onUpdate(value)
        if (value.state.isFinished) {
            onFinished?.onUpdate(value)
            scope.cancel()
        }
    }
}
