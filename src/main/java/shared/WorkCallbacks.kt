/*
 * Callbacks and flow collectors the archive launcher uses while it watches a WorkManager request,
 * and the in-memory password store that lives as long as the request.
 */
package shared

import androidx.work.WorkInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

fun interface ProgressCallback {
    fun onProgress(completed: Long, total: Long)
}

fun interface FinishedCallback {
    fun onFinished(info: WorkInfo)
}

fun interface ArchiveCallback {
    fun onUpdate(info: WorkInfo)
}

/** 每个请求在内存中的密码，请求结束后由 enqueueAwaitFinished 清除。 */
object WorkMemory {
    val passwordBytes: MutableMap<String, ByteArray> = java.util.concurrent.ConcurrentHashMap()
    val passwordArrays: MutableMap<String, CharArray> = java.util.concurrent.ConcurrentHashMap()
}

/** 工单消失（null）或进入终态时回调一次并停止收集。 */
class EndCollector(
    private val onEnd: () -> Unit,
    private val collectorScope: CoroutineScope,
) : FlowCollector<WorkInfo?> {
    override suspend fun emit(value: WorkInfo?) {
        if (value == null || value.state.isFinished) {
            onEnd()
            collectorScope.cancel()
        }
    }
}
