/*
 * Runs a batch archive extraction screen in Compose, switching between the session host and a
 * results screen based on viewingResults. UI callbacks are small function objects that call back
 * into this activity's onBack and start methods, or into the injected session. Compose state
 * fields hold the error text, the exit dialog, the delete-source toggle and results mode, and
 * changing them redraws the screen. start runs in lifecycleScope. When a start is blocked, it
 * writes a flag to MMKV and then either requests access through the view model or opens login,
 * depending on login state. Only the delete-source flag and the results-mode flag are saved in the
 * instance state bundle.
 */
package unzip.shartine.mobile.feature.archive.batch

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import com.tencent.mmkv.MMKV
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import o.AccountRepository
import o.ArchivePreviewState
import o.BatchStartBlocked
import o.BatchStartFailed
import o.BatchStarted
import o.LoginRoute
import o.openRoute
import unzip.shartine.mobile.core.data.internal.UserRepositoryImpl
import shared.PreferenceStore
import unzip.shartine.mobile.R
import unzip.shartine.mobile.feature.archive.viewmodel.RecoverViewModel
import unzip.shartine.mobile.navigator.ArchiveNavigator

/**
 * 批量解压活动。
 */
@AndroidEntryPoint
class BatchExtractActivity : Hilt_BatchExtractActivity() {

    /** 应用导航器。 */
    @Inject lateinit var navigator: ArchiveNavigator

    /** 登录态仓库。 */
    @Inject lateinit var userRepository: AccountRepository

    /** 批量解压会话。 */
    @Inject lateinit var session: BatchExtractSession

    /** 偏好设置。 */
    @Suppress("unused")
    @Inject lateinit var preferenceStore: PreferenceStore

    /** 解压 ViewModel。 */
    private val viewModel: RecoverViewModel by viewModels()

    /** 可见错误文案。 */
    private val errorMessage = mutableStateOf<String?>(null)

    /** 「关闭窗口？」对话框开关（运行中退出确认）。 */
    private val exitConfirm = mutableStateOf(false)

    /** 解压成功后是否删除源文件。 */
    private val deleteSource = mutableStateOf(false)

    /** 是否正展示多文件解压结果。 */
    internal val viewingResults = mutableStateOf(false)

    /** 预览相关状态持有者。 */
    private val previewState: ArchivePreviewState by lazy { PreviewStateProvider(this).first }

    /**
     * The session receives a picked directory. A null result counts as a permission error only
     * while an extract request is pending; otherwise cancelling the picker shows nothing.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.OpenDocumentTree(),
    ) { uri ->
        when {
            uri != null -> session.applyPickedExtractDir(uri)
            session.extractRequest != null -> errorMessage.value = getString(R.string.error_permission_denied)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation with an empty batch, a coroutine checks whether the session can continue.
        // finish is called later from that coroutine, so setContent below still runs first.
        if (savedInstanceState != null && session.batch.items.isEmpty()) {
            lifecycleScope.launch {
                // 会话无法恢复时关闭窗口。
                if (!session.shouldContinue()) finish()
            }
        }
        // These use the same keys that onSaveInstanceState writes. A missing key reads as false.
        savedInstanceState?.let {
            deleteSource.value = it.getBoolean(STATE_DELETE_SOURCE)
            viewingResults.value = it.getBoolean(STATE_VIEWING_RESULTS)
        }
        setContent {
            // System back goes through onBack, so results mode and the running-phase confirmation
            // apply to it as well.
            BackHandler(onBack = OnBackReference(this))
            if (viewingResults.value) {
                BatchResultsScreen(session, onBack = OnBackReference(this))
            } else {
                BatchExtractSessionHost(
                    session = session,
                    deleteSource = deleteSource.value,
                    errorText = errorMessage.value,
                    exitConfirm = exitConfirm.value,
                    onPickExtractDir = { resultLauncher.launch(null) },
                    onClearExtractDir = ClearPreviewReference(previewState),
                    onToggleDeleteSource = { bool -> deleteSource.value = bool },
                    onStartExtract = StartFromSettingsReference(this),
                    onSkipCurrent = { session.batch.skipCurrent() },
                    onRequestExit = OnBackReference(this),
                    onConfirmExit = { session.cancelCurrent() },
                    onDismissExitConfirm = { bool -> showExitConfirm(bool) },
                    onViewResults = ViewResultsReference(this),
                    onFinishToRecentResults = FinishToRecentResultsReference(this),
                    onRetryUnfinished = RetryUnfinishedReference(session),
                    onSetFilePw = { idx, str, str2 ->
                        session.batch.setItemPassword(idx, str, str2)
                    },
                    onSetAllPw = { str, str2 ->
                        session.batch.setAllPasswords(str, str2)
                    },
                    onDismissError = { errorMessage.value = null },
                )
            }
        }
    }

    /**
     * Only these two flags are kept. The error text and the exit dialog reset to their defaults
     * after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_DELETE_SOURCE, deleteSource.value)
        outState.putBoolean(STATE_VIEWING_RESULTS, viewingResults.value)
    }

    /** 返回：结果模式先退出结果；运行中先确认退出，否则直接关闭窗口。 */
    internal fun onBack() {
        when {
            // Results mode is checked first. So back from results returns to the session view even
            // while the batch is running.
            viewingResults.value -> viewingResults.value = false
            session.batch.phase == BatchPhase.RUNNING -> showExitConfirm(true)
            else -> finish()
        }
    }

    /**
     * onBack calls this with true. The dialog's dismiss callback passes its own value.
     */
    private fun showExitConfirm(show: Boolean) {
        exitConfirm.value = show
    }

    /** 启动批量解压；从设置页启动时先写入输出目录与删除源文件选项。 */
    internal fun start(fromSettings: Boolean) {
        lifecycleScope.launch {
            // out holds the start outcome that the when below handles.
            val out = if (fromSettings) {
                val target = session
                val outputDir = previewState.outputDir.value
                // 仅当每个条目都有可删除的源文件时才删除源。
                val deleteAfter = deleteSource.value &&
                    session.batch.items.all { it.sourceFile() != null }
                // The output directory and delete flag must be set before target.start(). For
                // example, if the toggle is on but one item's sourceFile() is null, deleteAfter is
                // false for the whole batch.
                target.config.outputDir = outputDir
                target.deleteSourceAfter = deleteAfter
                target.start()
            } else {
                session.start()
            }
            when (out) {
                BatchStarted -> Unit

                is BatchStartFailed -> errorMessage.value = out.message

                // The MMKV flag is written before either branch. The cast requires the injected
                // AccountRepository to be UserRepositoryImpl; otherwise it throws.
                BatchStartBlocked -> {
                    MMKV.defaultMMKV().encode("stayMode", true)
                    if ((userRepository as UserRepositoryImpl).isLoggedIn()) {
                        viewModel.getUserInfo(BatchAccessCallback(this@BatchExtractActivity))
                    } else {
                        openRoute(
                            this@BatchExtractActivity, LoginRoute(false),
                        )
                    }
                }
            }
        }
    }

    /**
     * These bundle keys are shared by onCreate and onSaveInstanceState.
     */
    internal companion object {
        private const val STATE_DELETE_SOURCE = "state_delete_source"
        private const val STATE_VIEWING_RESULTS = "state_viewing_results"
    }
}
