/*
 * Reads the received files away from the caller's context, then shows the selection before
 * following it; a list with no readable files still reaches toSelection.
 */
package unzip.shartine.mobile.feature.archive.external

import android.net.Uri
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext
import o.ErrorState
import o.fileCount
import o.sourceLabel
import o.toSelection
import timber.log.Timber

/**
 * 一份外部 intent 的处理：在 IO 调度器上读取每个文件，显示选择后继续跟进。
 * 读取失败时显示错误状态。
 */
internal class ReceiveStartJob(
    private val viewModel: ExternalReceiveViewModel,
    private val uris: List<Uri>,
) {
    suspend fun run() {
        // The cancellation catch must stay ahead of the RuntimeException catch, because
        // CancellationException is a RuntimeException and would otherwise become an error state.
        try {
            val selected = withContext(viewModel.ioDispatcher) { ReceiveFilesJob(viewModel, uris).run() }
            val action = selected.toSelection()
            viewModel.showSelection(action.fileCount, action.sourceLabel)
            viewModel.follow(action, selected)
        } catch (error: CancellationException) {
            // Cancellation must propagate instead of being turned into an error state.
            throw error
        // 其余运行时异常不向上抛：只记录异常类名，并显示错误状态。
        } catch (error: RuntimeException) {
            Timber.w("external receive failed unexpectedly: %s", error.javaClass.simpleName)
            viewModel.postState(ErrorState("无法读取这个文件。请回到来源应用重新打开，或先保存到手机后再选择。"))
        }
    }
}
