/*
 * Receives files that other apps share or open with this app and hands them to the right screen.
 * On a fresh creation, onCreate collects Uris from the intent, filters, de-duplicates and caps
 * them, and passes them to the view model's receive job, or shows a failure when none remain. The
 * view model answers with events that launch the open page or the batch extractor, jump to the
 * main tab, or close this page. openedPath is saved across recreation so the temporary file can
 * still be consumed when the open page returns.
 */
package unzip.shartine.mobile.feature.archive.external

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch
import shared.ArchiveTypeRegistry
import shared.ExternalIncomingFiles
import shared.ExternalReceiveEvent
import shared.ExternalReceiveUiState
import shared.IntentReader
import shared.MultiOpenRequest
import shared.OpenRequest
import shared.PrivacyKeys
import shared.PrivacySettings
import shared.SingleOpenRequest
import shared.UrlPatterns
import shared.openIntentFor
import unzip.shartine.mobile.core.common.analytics.Analytics
import unzip.shartine.mobile.feature.archive.batch.BatchExtractActivity
import unzip.shartine.mobile.navigator.AppNavigator
import unzip.shartine.mobile.navigator.openMainTab

/**
 * 接收外部应用「分享 / 打开方式」的入口：只解析入口携带的 Uri
 * （`getData` / `ClipData` / [Intent.EXTRA_STREAM]），单个文件就地打开、多个压缩包交给
 * [BatchExtractActivity]，处理完自行 finish。
 */
@AndroidEntryPoint
class ExternalReceiveActivity : Hilt_ExternalReceiveActivity() {

    /**
     * Used only for the GoImportTab event.
     */
    @Inject
    lateinit var navigator: AppNavigator

    // 关闭「外部打开」= 完全不接收。
    @Inject
    lateinit var privacy: PrivacySettings

    /**
     * Holds the state that outlives a recreation: handled, startJob, pendingToast, the entry
     * details, and the event channel that onBack also writes to.
     */
    private val viewModel: ExternalReceiveViewModel by viewModels()

    // 打开页返回后清理本次的临时文件并关闭本页。
    private val openFileLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Consumes the file recorded by the last OpenSingle event and then clears it, so
            // onSaveInstanceState cannot persist a path that was already consumed.
            openedPath?.let(ExternalIncomingFiles::consume)
            openedPath = null
            finish()
        }

    // 批量解压页返回即关闭本页。
    private val batchLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { finish() }
    /**
     * Set when an OpenSingle event arrives and cleared once that file is consumed; while it is
     * non-null, a recreation does not finish this page.
     */
    private var openedPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 外部打开被关闭：不接收这次分享 / 打开，拉起主界面后关闭本页。
        if (!privacy.store.read(PrivacyKeys.EXTERNAL_OPEN)) {
            // If the package has no launch intent, the page only finishes.
            packageManager.getLaunchIntentForPackage(packageName)?.let { startActivity(it) }
            finish()
            return
        }

        // Restored before the event collector starts, so the launcher callback and the recreation
        // check see the saved path.
        openedPath = savedInstanceState?.getString(STATE_OPENED_PATH)

        // 事件流：收到即跳转打开页 / 批量解压 / 主界面，或关闭本页。
        lifecycleScope.launch {
            // Collection starts on every creation, recreations included, so events the view model
            // sends after a configuration change reach the current instance.
            viewModel.events.collect { event ->
                if (event is ExternalReceiveEvent.OpenSingle) event.warningMessage?.let {
                    Toast.makeText(this@ExternalReceiveActivity, it, Toast.LENGTH_LONG).show()
                }
                when (event) {
                    is ExternalReceiveEvent.OpenSingle -> {
                        openedPath = event.zipPath
                        // If the file cannot be opened directly, it is wrapped as a one-element
                        // MultiOpenRequest with the extra argument 2.
                        val request: OpenRequest = if (event.openDirectly) {
                            SingleOpenRequest(event.zipPath, "external_open")
                        } else {
                            MultiOpenRequest(mutableListOf(event.zipPath), "external_open", 2)
                        }
                        // Only a MultiOpenRequest yields a path here, so the format check runs
                        // only when openDirectly is false.
                        val archivePath = (request as? MultiOpenRequest)?.paths?.firstOrNull()
                        // True only when the registry knows the file name and its format is
                        // unsupported; an unknown name gives null and is still opened.
                        if (archivePath != null &&
                            ArchiveTypeRegistry.byFileName(archivePath)?.format?.let { !it.isSupported } == true
                        ) {
                            Toast.makeText(
                                this@ExternalReceiveActivity,
                                "暂不支持打开这种格式的压缩包",
                                Toast.LENGTH_SHORT,
                            ).show()
                            Analytics.event(
                                this@ExternalReceiveActivity,
                                archivePath,
                                "archive",
                                "unsupported_format",
                                null,
                            )
                            // No open page will return in this branch, so the cleanup in
                            // openFileLauncher is repeated here.
                            openedPath?.let(ExternalIncomingFiles::consume)
                            openedPath = null
                            finish()
                        } else {
                            // The launcher's result callback consumes openedPath and finishes this
                            // page.
                            openFileLauncher.launch(openIntentFor(this@ExternalReceiveActivity, request))
                        }
                    }

                    is ExternalReceiveEvent.BatchHandoff -> {
                        event.warningMessage?.let {
                            Toast.makeText(this@ExternalReceiveActivity, it, Toast.LENGTH_LONG).show()
                        }
                        // The intent carries no extras, only the target class.
                        batchLauncher.launch(Intent(this@ExternalReceiveActivity, BatchExtractActivity::class.java))
                    }

                    ExternalReceiveEvent.GoImportTab -> {
                        // Opens the main screen on the "IMPORT" tab, then closes this page.
                        navigator.openMainTab(this@ExternalReceiveActivity, "IMPORT")
                        finish()
                    }

                    ExternalReceiveEvent.Close -> finish()
                }
            }
        }

        // Only a fresh creation parses the intent; a recreation relies on the view model and
        // openedPath.
        if (savedInstanceState == null) {
            val referrerHost = referrer?.host
            // Marked before parsing, so a recreation that keeps this view model passes the check
            // in the else branch below.
            viewModel.handled = true
            val reader = viewModel.intentReader
            val received = ArrayList<Uri>()
            when (intent.action) {
                // SEND_MULTIPLE keeps every stream Uri, SEND keeps only the first, and VIEW keeps
                // the data Uri; any other action adds nothing and falls through to ClipData.
                Intent.ACTION_SEND_MULTIPLE -> received.addAll(IntentReader.streamUris(intent))
                Intent.ACTION_VIEW -> intent.data?.let { received.add(it) }
                Intent.ACTION_SEND -> IntentReader.streamUris(intent).firstOrNull()?.let { received.add(it) }
            }
            // 入口没带 data / stream 时退回读 ClipData。
            if (received.isEmpty()) {
                // Items that are null or have no Uri are dropped.
                intent.clipData?.let { clip ->
                    received.addAll((0 until clip.itemCount).mapNotNull { clip.getItemAt(it)?.uri })
                }
            }
            // 只收 content://；file:// 须指向应用私有目录之外，路径解析失败按私有目录处理。
            val accepted = received.filter { uri ->
                when (uri.scheme) {
                    "content" -> true
                    "file" -> {
                        // A file Uri is kept only when its canonical path lies outside privateDir;
                        // a null path or a failed canonicalization counts as inside, so the Uri is
                        // rejected.
                        val path = uri.path
                        val insidePrivateDir = if (path == null) {
                            true
                        } else {
                            runCatching {
                                File(path).canonicalFile.startsWith(reader.privateDir.canonicalFile)
                            }.getOrDefault(true)
                        }
                        !insidePrivateDir
                    }
                    else -> false
                }
            }.distinct()
            // The cap applies after distinct: with 250 unique Uris, the first 200 are kept and a
            // toast is queued.
            val files = accepted.take(200)
            if (files.size < accepted.size) {
                viewModel.pendingToast = "一次最多接收 200 个文件，已保留前 200 个"
            }
            // Every action other than the two SEND actions is recorded as "view", including
            // intents that only yielded Uris through ClipData.
            viewModel.entryType = when (intent.action) {
                Intent.ACTION_SEND -> "send"
                Intent.ACTION_SEND_MULTIPLE -> "send_multiple"
                else -> "view"
            }
            viewModel.referrerHost = referrerHost
            viewModel.fileCount = files.size
            if (files.isEmpty()) {
                // 没有可用文件时，判断入口带的是不是网络链接，以便给出对应提示。
                val isLink = runCatching {
                    // Nulls may be added; isNullOrBlank skips them when the link pattern is
                    // tested.
                    val candidates = ArrayList<String?>()
                    candidates.add(intent.dataString)
                    candidates.add(intent.getCharSequenceExtra(Intent.EXTRA_TEXT)?.toString())
                    // EXTRA_STREAM may hold one value or a list, so both shapes are turned into
                    // strings; any exception in this block makes isLink false.
                    val stream = intent.extras?.get(Intent.EXTRA_STREAM)
                    if (stream is Iterable<*>) {
                        for (item in stream) candidates.add(item?.toString())
                    } else {
                        candidates.add(stream?.toString())
                    }
                    intent.clipData?.let { clip ->
                        for (index in 0 until clip.itemCount) {
                            clip.getItemAt(index)?.let { item ->
                                candidates.add(item.text?.toString())
                                candidates.add(item.uri?.toString())
                            }
                        }
                    }
                    candidates.any { !it.isNullOrBlank() && UrlPatterns.LINK.containsMatchIn(it) }
                }.getOrDefault(false)
                viewModel.showFailure(
                    ExternalReceiveUiState.Failure(
                        if (isLink) {
                            "识别到传入的是网络链接，不是文件本身。请先在来源应用里把文件下载到手机，再重新用本应用打开。"
                        } else {
                            "没有收到可以打开的文件。请先在来源应用里把文件下载或保存到手机，再重新用本应用打开。"
                        },
                    ),
                )
                // Records zero files, with "link" or "blocked" as the reason.
                viewModel.record(0, if (isLink) "link" else "blocked")
            } else {
                // Launched in viewModelScope so the receive work survives a recreation; the job is
                // kept so onBack can cancel it.
                viewModel.startJob = viewModel.viewModelScope.launch { viewModel.receive(files) }
            }
            // Shown once and cleared, after the receive job or the failure has been set up.
            viewModel.pendingToast?.let { message ->
                viewModel.pendingToast = null
                Toast.makeText(this, message, Toast.LENGTH_LONG).show()
            }
        } else if (!viewModel.handled && openedPath == null) {
            // A recreation that never handled an intent and has no open page pending has nothing
            // to show, so it closes.
            finish()
            return
        }

        // Set on every creation; the screen reflects the view model's state, whether idle, working
        // or failed.
        setContent {
            val state by viewModel.uiState.collectAsStateWithLifecycle()
            ExternalReceiveScreen(
                uiState = state,
                onBack = ::onBack,
                onCancel = viewModel::cancelWork,
                onDismissFailure = viewModel::dismissFailure,
            )
        }
    }

    // 系统返回 / 返回手势：处理中则取消任务，失败提示则收起，否则关闭本页。
    private fun onBack() {
        when (viewModel.uiState.value) {
            is ExternalReceiveUiState.Working -> {
                // Cancels the receive job and records the cancellation; closing then goes through
                // the event collector instead of calling finish here.
                viewModel.startJob?.cancel()
                viewModel.record(0, "cancelled")
                viewModel.eventChannel.trySend(ExternalReceiveEvent.Close)
            }
            is ExternalReceiveUiState.Failure -> viewModel.eventChannel.trySend(ExternalReceiveEvent.Close)
            // In Idle nothing is pending, so the page finishes directly.
            ExternalReceiveUiState.Idle -> finish()
        }
    }

    private companion object {
        const val STATE_OPENED_PATH = "state_opened_path"
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // May store null, which restores as null and lets the recreation check apply.
        outState.putString(STATE_OPENED_PATH, openedPath)
    }
}
