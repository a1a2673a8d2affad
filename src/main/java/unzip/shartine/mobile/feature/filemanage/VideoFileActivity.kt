/*
 * Lists the device's video files in groups, lets the user select them and runs delete, zip, copy,
 * share or rename on the selection. The view model loads the video category and emits groups,
 * which replace the contents of one shared list that both the adapter and the Compose screen read.
 * The Compose screen holds no state of its own; it reads and writes the activity's mutable state
 * fields, and its callbacks come back into this class. The selection count is always read back
 * from the adapter's selected items after a change. Deletions update the file system first, then
 * the view model, then the local list and adapter.
 */
package unzip.shartine.mobile.feature.filemanage

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.AppEvents
import app.FileGroup
import app.FileOpener
import app.Navigator
import app.OpenFileRequest
import common.FileListAdapter as FileAdapter
import common.FileListListener as FileItemListener
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unzip.shartine.mobile.core.filelist.DocFileInfo
import unzip.shartine.mobile.core.filescan.model.FileCategory
import unzip.shartine.mobile.feature.filemanage.shared.CopyRequest as CopyAction
import unzip.shartine.mobile.feature.filemanage.shared.FileActions as ActionLauncher
import unzip.shartine.mobile.feature.filemanage.shared.FileCategoryBottomAction
import unzip.shartine.mobile.feature.filemanage.shared.ShareEvent as AppEvent
import unzip.shartine.mobile.feature.filemanage.shared.ZipRequest as ZipAction
import unzip.shartine.mobile.feature.filemanage.viewmodel.FileListViewModel

@AndroidEntryPoint
class VideoFileActivity : Hilt_VideoFileActivity(), FileItemListener {

    /**
     * The view model is scoped to this activity, so it is kept across configuration changes while
     * the activity fields below are recreated.
     */
    private val viewModel: FileListViewModel by viewModels()
    @Inject lateinit var appEvents: AppEvents
    @Inject lateinit var navigator: Navigator
    /**
     * Assigned first in onCreate; the collectors, the screen callbacks and handleBottomAction all
     * read it, so none of them may run before that assignment.
     */
    private lateinit var adapter: FileAdapter
    private val isRefreshing = mutableStateOf(false)
    /**
     * The same list instance is given to the adapter and remembered by the screen, so it is
     * refilled in place rather than replaced.
     */
    private val groups = ArrayList<FileGroup>()
    private val selectedCount = mutableIntStateOf(0)
    private val selectMode = mutableStateOf(false)
    private val totalFileCount = mutableIntStateOf(0)
    /**
     * Starts true and is cleared only when the first status emission arrives, so the loading
     * indicator stays up until the view model delivers groups.
     */
    private val showLoading = mutableStateOf(true)
    private val showCopyDialog = mutableStateOf(false)
    private val showZipDialog = mutableStateOf(false)
    private val showDeleteConfirm = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is built before loading starts and before the collectors are launched,
        // because they call adapter.update.
        adapter = FileAdapter(this, groups)
        adapter.listener = this

        adapter.itemCallback = { }

        viewModel.loadFiles(FileCategory.Video)

        lifecycleScope.launch {
            // Both collectors stop when the activity drops below STARTED and start again on
            // return, so toasts and list updates only reach a visible screen.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Each event is shown through its toString() as a short toast.
                    viewModel.events.collect { message ->
                        Toast.makeText(this@VideoFileActivity, message.toString(), Toast.LENGTH_SHORT).show()
                    }
                }
                launch {
                    viewModel.status.collect { files ->
                        groups.clear()
                        groups.addAll(files)
                        adapter.update(groups, false)
                        showLoading.value = false
                        // For example, groups of 3 and 4 files give a total of 7.
                        totalFileCount.intValue = countFiles()
                    }
                }
            }
        }

        setContent {
            // Each remember wraps an existing activity field, so the state survives recomposition
            // and the activity can change it from outside Compose.
            val isRefreshingState = remember { isRefreshing }
            val groupsState = remember { groups }
            val initialCountState = remember { selectedCount }
            val selectModeState = remember { selectMode }
            val showLoadingState = remember { showLoading }

            val showCopyRequest = remember { showCopyDialog }
            val showZipRequest = remember { showZipDialog }
            val showDeleteRequest = remember { showDeleteConfirm }

            FileCategoryScreenUnzip(
                title = "视频",
                groups = groupsState,
                isRefreshing = isRefreshingState.value,
                selectedCount = initialCountState.intValue,
                isSelectMode = selectModeState.value,
                showLoading = showLoadingState.value,
                totalFileCount = totalFileCount.intValue,
                onBack = { finish() },
                onToggleSelect = {
                    selectMode.value = !selectMode.value
                    adapter.update(setSelectAll(groups, false), false)
                    setSelectedCount(adapter.selectedItems().size)
                },
                onSelectAll = { all ->
                    adapter.update(setSelectAll(groups, all), false)
                    setSelectedCount(adapter.selectedItems().size)
                },
                onDeleteFirst = { isRefreshingState.value = true },
                onDeleteLast = {
                    isRefreshingState.value = false
                    val allSelected = groups.flatMap { it.files }.filter { it.select }
                    deleteSelectedItem(allSelected)
                },
                onBottomAction = ::handleBottomAction,
                showCopyDialogState = showCopyRequest,
                showZipDialogState = showZipRequest,
                showDeleteConfirmState = showDeleteRequest,
                onConfirmDelete = { items -> deleteSelectedItem(items) },
            )
        }
    }

    // Returns copies of the given groups with the group and every file marked as selected or not.
    private fun setSelectAll(list: ArrayList<FileGroup>, selAll: Boolean): ArrayList<FileGroup> {
        // The selected flags are set on the original group and file objects, so the list passed in
        // shows the new state as well; only the list containers and the FileGroup wrappers are
        // new.
        val tempGroups = list.mapTo(ArrayList()) { category ->
            category.selected = selAll
            val tempFiles = category.files.mapTo(ArrayList()) { file -> file.apply { select = selAll } }
            FileGroup(tempFiles, category.header, true).apply {
                selected = selAll
            }
        }
        return tempGroups
    }

    fun setSelectedCount(count: Int) {
        selectedCount.intValue = count
    }

    /**
     * Sums the file counts of every group while holding the activity's monitor.
     */
    private fun countFiles(): Int = synchronized(this) { groups.sumOf { it.files.size } }

    override fun openFile(info: DocFileInfo) {
        FileOpener.open(this, OpenFileRequest(info.imgPath))
    }

    /**
     * The changed item is not used; the count is taken again from the adapter, so it stays correct
     * however many items changed.
     */
    override fun onSelectionChanged(info: DocFileInfo) {
        val selected = adapter.selectedItems().size
        setSelectedCount(selected)
    }

    private fun deleteSelectedItem(images: List<DocFileInfo>) {
        lifecycleScope.launch {
            val successDeleted = withContext(Dispatchers.IO) {
                // A path counts as deleted when delete() succeeds or when the file is already
                // gone, so files that were removed elsewhere are not reported as failures.
                images.mapNotNull { img ->
                    val file = File(img.imgPath)
                    if (file.delete() || !file.exists()) img.imgPath else null
                }.toHashSet()
            }
            // The view model drops these paths first, so a later status emission does not bring
            // the deleted files back.
            viewModel.removeDeleted(successDeleted)
            groups.forEach { group ->
                group.files.removeAll { it.imgPath in successDeleted }
            }
            // Empty groups are removed only after their files are gone, so no group header is left
            // with no files under it.
            groups.removeAll { it.files.isEmpty() }
            // Select flags are cleared on every requested item, including ones that failed, so the
            // selection is reset before the count is set to zero.
            images.forEach { it.select = false }
            adapter.update(groups, true)
            totalFileCount.intValue = countFiles()
            setSelectedCount(0)
            // Example: 5 requested and 3 deleted leaves 2, which are reported in one toast.
            val failedCount = images.size - successDeleted.size
            if (failedCount > 0) Toast.makeText(this@VideoFileActivity, "$failedCount 个文件删除失败", Toast.LENGTH_SHORT).show()
        }
    }

    private fun handleBottomAction(action: FileCategoryBottomAction) {
        // Every action works on the adapter's current selection, and an empty selection ends here
        // with a toast.
        val items = adapter.selectedItems()
        if (items.isEmpty()) {
            Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show()
            return
        }
        when (action) {
            FileCategoryBottomAction.Unzip -> {}
            FileCategoryBottomAction.Zip -> {
                ActionLauncher.start(this, ZipAction(items.map { it.imgPath }, null, null))
            }
            FileCategoryBottomAction.Copy -> {
                ActionLauncher.start(this, CopyAction(items.map { it.imgPath }))
            }
            FileCategoryBottomAction.Share -> {
                // Sharing is allowed for exactly one file, because the intent carries a single
                // EXTRA_STREAM.
                if (items.size > 1) {
                    Toast.makeText(this, "多个文件无法分享，请进行单个文件分享", Toast.LENGTH_SHORT).show()
                } else {
                    val shareUri = if (items.isNotEmpty()) {
                        // The authority is the package name plus ".provider", so it has to match a
                        // FileProvider declared under that name.
                        FileProvider.getUriForFile(this, "${applicationContext.packageName}.provider", File(items[0].imgPath))
                    } else {
                        Toast.makeText(this, "请选中要分享的文件", Toast.LENGTH_SHORT).show()
                        return
                    }
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        type = navigator.mimeTypeOf(items[0].imgPath)
                        // Without the read grant, the receiving app could not open the content
                        // URI.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        putExtra(Intent.EXTRA_STREAM, shareUri)
                    }
                    startActivity(Intent.createChooser(shareIntent, "share"))
                    // The event is posted after the chooser has been started.
                    appEvents.events.tryEmit(AppEvent(false, 0))
                }
            }
            FileCategoryBottomAction.Delete -> {
                // Deletion only happens once the screen confirms and calls onConfirmDelete; this
                // line only opens the dialog.
                showDeleteConfirm.value = true
            }
            FileCategoryBottomAction.Rename -> {
                if (items.size > 1) {
                    Toast.makeText(this, "选中不能超过一个文件", Toast.LENGTH_SHORT).show()
                } else {
                    val cur = items[0].imgPath
                    val file = File(cur)
                    val name = file.name
                    // Only the bare file name is passed on, and the whole video category is
                    // reloaded after the rename so the list shows the new name.
                    navigator.rename(this, cur) {
                        viewModel.loadFiles(FileCategory.Video)
                    }
                }
            }
        }
    }
}
