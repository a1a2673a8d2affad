/*
 * The receive screen's state across recreation: what the intent brought, the running receive job,
 * the screen state and the events the activity acts on. Reading goes through ReceiveStartJob; what
 * the files amount to decides the event (follow).
 */
package unzip.shartine.mobile.feature.archive.external

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import o.ReceiveSelection
import o.ReceivedFile
import shared.ExternalReceiveEvent
import shared.ExternalReceiveUiState
import shared.IntentReader
import unzip.shartine.mobile.core.common.analytics.Analytics
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.feature.archive.batch.ArchiveSource
import unzip.shartine.mobile.feature.archive.batch.BatchExtractSession
import unzip.shartine.mobile.feature.archive.batch.BatchItem

/**
 * Hilt builds this with the application context. FileImporter and IntentReader are built from that
 * context in the constructor, not injected.
 */
@HiltViewModel
class ExternalReceiveViewModel @Inject constructor(
    @ApplicationContext context: Context,
    fileIndex: FileIndex,
    private val analytics: Analytics,
    private val batchSession: BatchExtractSession,
) : ViewModel() {
    /**
     * FileImporter is given the same dispatcher, so its Uri reads and copy cleanup run on
     * Dispatchers.IO.
     */
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    val importer = FileImporter(context, fileIndex, ioDispatcher)
    val intentReader = IntentReader(context.dataDir)

    var handled = false
    var pendingToast: String? = null
    /**
     * entryType, referrerHost and fileCount feed every record call. They keep their starting
     * values ("view", null, 0) until something outside this class sets them.
     */
    var entryType = "view"
    var referrerHost: String? = null
    var fileCount = 0
    var startJob: Job? = null

    /**
     * BUFFERED lets trySend succeed with no collector attached, so an event sent before the
     * activity collects waits in the buffer. receiveAsFlow hands each event to one collector only,
     * unlike the StateFlow below.
     */
    val eventChannel = Channel<ExternalReceiveEvent>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()

    /**
     * The StateFlow keeps only the latest value and skips one equal to the current one, which
     * suits screen state but not one-off events.
     */
    private val state = MutableStateFlow<ExternalReceiveUiState>(ExternalReceiveUiState.Idle)
    val uiState: StateFlow<ExternalReceiveUiState> = state

    fun postState(newState: ExternalReceiveUiState) {
        state.value = newState
    }

    fun showFailure(failure: ExternalReceiveUiState.Failure) = postState(failure)

    /**
     * Leaves the Failure state in place and only asks the activity to close.
     */
    fun dismissFailure() {
        eventChannel.trySend(ExternalReceiveEvent.Close)
    }

    fun cancelWork() {
        // Cancels the receive job if one exists, then always logs "cancelled" with a count of 0
        // and sends Close, even when no job was running.
        startJob?.cancel()
        record(0, "cancelled")
        eventChannel.trySend(ExternalReceiveEvent.Close)
    }

    /** 埋点：入口、来源、文件数与结果（不含文件名）。 */
    fun record(count: Int, result: String) {
        // referrerHost may be null in the map; file_count is the count for this event, and
        // received is the stored fileCount.
        analytics.logEvent(
            "external_receive",
            mapOf("entry" to entryType, "referrer" to referrerHost, "file_count" to count, "received" to fileCount, "result" to result),
        )
    }

    /**
     * Suspends until ReceiveStartJob has finished with the given Uris; that job is handed this
     * view model.
     */
    suspend fun receive(files: List<Uri>) = ReceiveStartJob(this, files).run()

    /**
     * For example, count 3 posts Working(label, "已收到 3 个文件").
     */
    fun showSelection(count: Int, label: String) = postState(ExternalReceiveUiState.Working(label, "已收到 $count 个文件"))

    /** 一个压缩包去解压，一个其他文件直接打开，多个压缩包交给批量解压，其余导入后去导入记录。 */
    fun follow(action: ReceiveSelection, selected: List<ReceivedFile>) {
        // Logged before acting, with the selection's class simple name as the result (for example
        // "SingleArchive"), and logged for Nothing too.
        record(selected.size, action.javaClass.simpleName)
        // The two single cases call selected.single(), which throws unless exactly one file was
        // selected. openDirectly is false for an archive and true for any other file.
        when (action) {
            is ReceiveSelection.Nothing -> postState(
                ExternalReceiveUiState.Failure("无法读取这个文件。请回到来源应用重新打开，或先保存到手机后再选择。"),
            )
            is ReceiveSelection.SingleArchive -> eventChannel.trySend(ExternalReceiveEvent.OpenSingle(selected.single().path, openDirectly = false))
            is ReceiveSelection.SingleFile -> eventChannel.trySend(ExternalReceiveEvent.OpenSingle(selected.single().path, openDirectly = true))
            is ReceiveSelection.Archives -> {
                // The batch session is loaded before BatchHandoff is sent, so the items are in
                // place when the handoff is handled. Each item takes its name and size from the
                // received file's meta.
                batchSession.load(selected.map { BatchItem(ArchiveSource.FileSource(it.path), it.meta.firstName, it.meta.size) })
                eventChannel.trySend(ExternalReceiveEvent.BatchHandoff())
            }
            is ReceiveSelection.Files -> viewModelScope.launch {
                // keep runs in viewModelScope, so clearing the view model cancels it. On success
                // GoImportTab is sent with the suspending send; on failure the exception message
                // (empty if there is none) becomes a Failure state.
                runCatching { importer.keep(selected) }
                    .onSuccess { eventChannel.send(ExternalReceiveEvent.GoImportTab) }
                    .onFailure { postState(ExternalReceiveUiState.Failure(it.message.orEmpty())) }
            }
        }
    }
}
