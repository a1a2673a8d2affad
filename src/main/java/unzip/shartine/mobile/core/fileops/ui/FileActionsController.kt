/*
 * Routes file-management actions from the bottom bar, the per-file more menu and confirmation
 * dialogs to FileOperations, launching each one as a coroutine on the given scope. A caller first
 * uses request or openMenu, which work out which actions are enabled from fileOps.restrictions via
 * ActionMenuRules, then emit a dialog or panel state or send a one-off event. The matching confirm
 * method later does the work. Move, rename and new-folder confirmations, and folder creation
 * inside the move panel, share the busy flag through submitOnce; delete, menus, browsing and
 * requests do not.
 */
package unzip.shartine.mobile.core.fileops.ui

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import unzip.shartine.mobile.core.fileops.FileAction
import unzip.shartine.mobile.core.fileops.FileOpsPage
import unzip.shartine.mobile.core.fileops.FileOperations
import unzip.shartine.mobile.core.filescan.index.FileKind
import common.CreateFailure
import common.CreateSuccess
import common.FileOpsDone
import common.RenameFailure
import common.RenameSuccess
import common.RenameUnchanged
import common.WorkResult
import unzip.shartine.mobile.core.filescan.index.FileEntry

/**
 * 文件管理动作的分发与工作流调度。
 */
internal class FileActionsController(
    private val fileOps: FileOperations,
    private val scope: CoroutineScope,
    private val pageProvider: () -> FileOpsPage,
) {
    /** 已提交的动作是否仍在执行（submitOnce 置位，结束时复位）。 */
    private var busy = false

    /** The dialog or panel shown now (a *Request or MenuOpened), null when none. */
    val state = MutableStateFlow<Any?>(null)

    /** One-off effects for the screen: messages, Done, and hand-offs to other screens. */
    val events = MutableSharedFlow<FileOpsEffect>(extraBufferCapacity = 16)

    private fun emit(state: Any?) {
        this.state.value = state
    }

    private suspend fun send(event: Any) {
        events.emit(event as FileOpsEffect)
    }

    fun selectedTarget(): Any? = state.value

    fun launch(block: suspend () -> Unit) {
        scope.launch { block() }
    }

    fun dismiss() = emit(null)

    /** Lists the folders of the move panel's current folder. */
    suspend fun loadFolder() {
        (state.value as? MoveRequest)?.let { browse(it) }
    }

    /** Enters the subfolder [name] of the move panel's current folder. */
    fun openFolder(name: String) {
        val current = state.value as? MoveRequest ?: return
        openFolder(current, File(current.dir, name).path)
    }

    /** 记录操作日志。 */
    private fun logAction(action: FileAction, count: Int, status: String) {
        Timber.i("file action %s on %d: %s", action, count, status)
    }

    /** 打开移动面板中的目标目录。 */
    private suspend fun browse(request: MoveRequest) {
        val root = fileOps.rootPath()
        val crumbs = File(request.dir).path.removePrefix(root).split('/').filter { it.isNotEmpty() }
        emit(request.copy(crumbs = crumbs, folders = fileOps.listFolders(request.dir)))
    }

    /** 把动作移交给外部处理。 */
    private suspend fun handOff(action: FileAction, files: List<FileEntry>, request: ShareRequest) {
        logAction(action, files.size, "handoff")
        send(request)
    }

    private fun displayName(path: String): String = File(path).name

    /** 按操作结果生成提示文案（删除、移动共用）。 */
    private fun resultMessage(result: WorkResult, success: String, failure: String): String =
        if (result.failed.isEmpty()) success else "${result.failed.size} 个文件${failure}失败"

    /** 在忙碌提示下执行耗时操作。 */
    private suspend fun <T> working(
        message: String,
        block: suspend () -> T,
    ): T = block()

    /** 操作完成后的收尾。 */
    private suspend fun afterWork(action: FileAction, result: WorkResult) {
        logAction(action, result.succeeded.size, if (result.failed.isEmpty()) "success" else "partial")
        send(FileOpsDone(action, result.succeeded.mapTo(HashSet()) { it.id }, result.failed.isEmpty()))
    }

    /** 同一时间只执行一个已提交的动作。 */
    private fun submitOnce(block: suspend () -> Unit) {
        // The check and the set run on the calling thread before the launch, so a call made while
        // work is pending is dropped rather than queued.
        if (busy) return
        busy = true
        scope.launch {
            try {
                block()
            } finally {
                // Reset in finally so an exception or an early return@submitOnce from the block
                // still frees the controller for the next action.
                busy = false
            }
        }
    }

    /** 按当前选择计算底栏各动作的状态。 */
    suspend fun barStates(files: List<FileEntry>): Map<FileAction, MenuItem2> {
        // hidden is the set of actions FileOperations restricts for this selection;
        // ActionMenuRules.build receives membership in it as a predicate, together with the files.
        val hidden = fileOps.restrictions(files)
        return ActionMenuRules.build({ it in hidden }, files)
    }

    // --- 删除 ---

    fun confirmDelete(files: List<FileEntry>) {
        // Delete bypasses submitOnce, so it neither sets busy nor is blocked by a running move,
        // rename or folder creation.
        scope.launch {
            emit(null)
            val result = working("正在删除…") { fileOps.delete(files) }
            send(ShowMessage(resultMessage(result, "已删除", "删除")))
            afterWork(FileAction.DELETE, result)
        }
    }

    // --- 移动 ---

    fun confirmMove(current: MoveRequest) {
        submitOnce {
            // A non-null reason stops the move before any work: the request is re-emitted carrying
            // that error, and the same text is also sent as a message.
            val reason = fileOps.moveBlocker(current.dir, current.files)
            if (reason != null) {
                emit(current.copy(error = reason))
                send(ShowMessage(reason))
                return@submitOnce
            }
            emit(null) // 先关面板，再出结果文案
            val result = working("正在移动…") { fileOps.move(current.dir, current.files) }
            val message = "已移动到「${displayName(current.dir)}」"
            send(ShowMessage(resultMessage(result, message, "移动")))
            afterWork(FileAction.MOVE, result)
        }
    }

    // --- 新建文件夹 ---

    fun confirmNewFolder(current: NewFolderRequest, name: String) {
        submitOnce {
            // On failure the request is re-emitted with the same parent and the failure message,
            // so the dialog stays open for another name.
            when (val result = fileOps.createFolder(current.parent.path, name)) {
                is CreateFailure -> emit(NewFolderRequest(current.parent, result.message))
                is CreateSuccess -> {
                    emit(null)
                    logAction(FileAction.NEW_FOLDER, 1, "success")
                    send(ShowMessage("已新建文件夹"))
                    // The done event carries the parent's id, because the parent is the directory
                    // whose contents changed.
                    send(FileOpsDone(FileAction.NEW_FOLDER, setOf(current.parent.id), true))
                }
            }
        }
    }

    // --- 重命名（被拒绝时保留对话框重新填写） ---

    fun confirmRename(current: RenameRequest, input: String) {
        submitOnce {
            when (val result = fileOps.rename(current.file, input)) {
                is RenameFailure -> emit(RenameRequest(current.file, result.message))
                // An unchanged name emits null only, with no message, no log entry and no done
                // event.
                RenameUnchanged -> emit(null)
                is RenameSuccess -> {
                    emit(null)
                    logAction(FileAction.RENAME, 1, "success")
                    send(ShowMessage("重命名成功"))
                    send(FileOpsDone(FileAction.RENAME, setOf(current.file.id), true))
                }
            }
        }
    }

    // --- 移动面板内新建子文件夹 ---

    fun createFolder(
        current: MoveRequest,
        name: String,
        onCreated: () -> Unit,
    ) {
        submitOnce {
            // The failure text goes into sizePlanError of the move request, and its error field is
            // left as it was.
            when (val result = fileOps.createFolder(current.dir, name)) {
                is CreateFailure -> emit(current.copy(sizePlanError = result.message))
                is CreateSuccess -> {
                    onCreated() // 关闭对话框
                    // Browses into result.path only after onCreated has run.
                    browse(current.copy(dir = result.path)) // 进入新文件夹
                }
            }
        }
    }

    // --- 移动面板进入目录 ---

    fun openFolder(current: MoveRequest, dir: String) {
        scope.launch {
            browse(current.copy(dir = dir))
        }
    }

    // --- 更多菜单 ---

    fun openMenu(file: FileEntry, only: Set<FileAction>?) {
        scope.launch {
            val hidden = fileOps.restrictions(listOf(file))
            // isFolderEmpty is only queried for directories; a file always counts as not empty.
            val isEmpty = if (file.isDirectory) fileOps.isEmptyFolder(file.path) else false
            val byAction = ActionMenuRules.build({ it in hidden }, listOf(file))
            val builder = if (file.isDirectory) {
                ActionMenuRules.folderActions.map { action ->
                    val item = byAction.getValue(action)
                    // Only COMPRESS is adjusted. For an empty folder it is disabled with a tip;
                    // otherwise a copy of the rule's item is used.
                    if (action != FileAction.COMPRESS) item
                    else if (isEmpty) item.copy(enabled = false, tip = "文件夹是空的，添加文件后才能压缩")
                    else item.copy()
                }
            } else {
                // UNZIP is kept only when the file's kind is ARCHIVE, so a non-archive file's menu
                // omits it entirely rather than showing it disabled.
                ActionMenuRules.fileActions
                    .filter { action -> action != FileAction.UNZIP || file.kind == FileKind.ARCHIVE }
                    .map { byAction.getValue(it) }
            }
            // 仅保留 only 中列出的动作
            val sized = if (only != null) builder.filter { it.action in only } else builder
            // When only is null every item is kept; an empty set yields an empty menu.
            emit(MenuOpened(file, sized))
        }
    }

    // --- 添加文件（AddFilesRequest 选好文件后回到这里） ---

    fun confirmAddFiles(folder: String, files: List<FileEntry>) {
        submitOnce {
            val result = fileOps.copyToFolder(folder, files)
            send(ShowMessage(result.message ?: resultMessage(WorkResult(result.succeeded, result.failed), "已添加 ${result.succeeded.size} 个文件", "添加")))
            afterWork(FileAction.ADD_FILES, WorkResult(result.succeeded, result.failed))
        }
    }

    // --- 动作请求 ---

    fun execute(action: FileAction, files: List<FileEntry>) = request(files, action)

    fun request(files: List<FileEntry>, action: FileAction) {
        scope.launch {
            emit(null)
            val hidden = fileOps.restrictions(files)
            val enableRules = ActionMenuRules.build({ it in hidden }, files)
            val readiness = enableRules.getValue(action)
            // A disabled action goes no further, and the tip from the rules is shown instead.
            if (!readiness.enabled) {
                send(ShowMessage(readiness.tip))
                return@launch
            }
            when (action) {
                // The archive entry is read from the current page through pageProvider at this
                // moment and sent along with the selected paths.
                FileAction.UNZIP -> send(UnzipRequest(pageProvider().getArchiveEntry(), files.map { file -> file.path }))
                FileAction.COMPRESS -> send(CompressRequest(files.map { it.path }))
                FileAction.SHARE -> handOff(action, files, ShareRequest(files))
                FileAction.DELETE -> emit(DeleteRequest(files))
                // Rename, new folder and add files act on files.first(), so the selection must not
                // be empty; any further items are ignored.
                FileAction.RENAME -> emit(RenameRequest(files.first(), null))
                // Move opens at fileOps.startDir() with empty, locked breadcrumbs and no errors.
                FileAction.MOVE -> browse(
                    MoveRequest(
                        files = files,
                        dir = fileOps.rootPath(),
                        crumbs = emptyList(),
                        crumbsLocked = true,
                        error = null,
                        sizePlanError = null,
                    ),
                )
                FileAction.NEW_FOLDER -> emit(NewFolderRequest(files.first(), null))
                FileAction.ADD_FILES -> send(AddFilesRequest(files.first().path))
            }
        }
    }
}
