/*
 * Shows the device's image files in titled groups, lets the user select them and runs bulk actions
 * (delete, zip, copy, share, rename) on the selection. onCreate asks the view model to load the
 * Image category, and its group flow feeds processImageFileGroups, which refills the shared groups
 * list, refreshes the adapter and updates the Compose state that the screen reads. The adapter
 * reports taps and selection changes back through FileItemListener, and the count is mirrored into
 * selectedCount. Bottom actions always read the adapter's current selection. Deletion removes
 * files on the IO dispatcher, then prunes the view model's data and the local groups before
 * refreshing.
 */
package unzip.shartine.mobile.feature.filemanage

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.stringResource
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import common.AdapterCallback
import common.FileListAdapter as FileAdapter
import common.FileListListener as FileItemListener
import o.AppEvents
import o.ComposeHost
import o.FileGroup
import o.FileNavigator
import o.PreviewDestination
import o.Router
import unzip.shartine.mobile.R
import unzip.shartine.mobile.core.filelist.DocFileInfo
import unzip.shartine.mobile.core.filescan.model.FileCategory
import unzip.shartine.mobile.feature.filemanage.shared.CopyRequest as CopyAction
import unzip.shartine.mobile.feature.filemanage.shared.FileActions
import unzip.shartine.mobile.feature.filemanage.shared.FileCategoryBottomAction
import unzip.shartine.mobile.feature.filemanage.shared.RenameCallback
import unzip.shartine.mobile.feature.filemanage.shared.ShareEvent
import unzip.shartine.mobile.feature.filemanage.shared.ZipRequest as ZipAction
import unzip.shartine.mobile.feature.filemanage.viewmodel.ImageFileViewModel

/**
 * 图片文件分类Activity
 * 只负责UI层逻辑，数据获取由ViewModel处理
 */
@AndroidEntryPoint
class ImageFileActivity : Hilt_ImageFileActivity(), FileItemListener {

    @Inject lateinit var navigator: FileNavigator
    @Inject lateinit var appEvents: AppEvents
    private val viewModel: ImageFileViewModel by viewModels()

    /**
     * Handed to the adapter at construction and changed in place by loading and deletion, then
     * passed to refresh again after each change.
     */
    private val groups = ArrayList<FileGroup>()
    private lateinit var adapter: FileAdapter

    /**
     * Compose state read inside setContent, so assigning these from collectors or handlers
     * recomposes FileCategoryContent.
     */
    private val isRefreshing = mutableStateOf(false)
    private val selectedCount = mutableIntStateOf(0)
    private val isSelecting = mutableStateOf(false)
    private val totalCount = mutableIntStateOf(0)
    private val isEmptyStateVisible = mutableStateOf(true)

    private val showDeleteConfirm = mutableStateOf(false)
    private val showRenameDialog  = mutableStateOf(false)
    private val showDeleteDialog  = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter has to exist before the collectors below start, because
        // processImageFileGroups calls it on the first emission.
        adapter = FileAdapter(this, groups)
        adapter.listener = this
        adapter.callback = AdapterCallback(12)
        viewModel.loadCategory(FileCategory.Image)
        lifecycleScope.launch {
            // Both collectors are cancelled when the activity drops below STARTED and restarted on
            // return. Each has its own launch so that a suspended collect on one flow does not
            // block the other.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.filesState.collect(::processImageFileGroups) }
                launch { viewModel.messages.collect { handleMessage(it) } }
            }
        }
        ComposeHost.setContent(this) {
            FileCategoryContent(
                title          = stringResource(R.string.category_img),
                isLoading      = isRefreshing.value,
                isSelecting    = isSelecting.value,
                selectedCount  = selectedCount.intValue,
                totalCount     = totalCount.intValue,
                isEmptyVisible = isEmptyStateVisible.value,
                onSelectAll    = { onSelectAll() },
                onCancelSelect = { onCancelSelect() },
                onActionClick  = ::handleBottomAction,
                onBackClicked  = { finish() },
                adapter        = adapter,
                showDeleteDialog = showDeleteDialog,
                onConfirmDelete = ::deleteSelectedItem,
            )
        }
    }

    // region — 数据处理 -------------------------------------------------------

    private fun processImageFileGroups(newGroups: List<FileGroup>) {
        // Clearing and refilling keeps the same list instance instead of assigning a new one.
        groups.clear()
        groups.addAll(newGroups)
        adapter.refresh(groups, true)
        // The total is summed across groups, so groups of 3 and 4 files give 7.
        val count = newGroups.sumOf { it.files.size }
        setSelectedCount(0)
        totalCount.intValue    = count
        // The empty state depends on the group count, not on the file count.
        isEmptyStateVisible.value = newGroups.isEmpty()
    }

    /**
     * Every message becomes a Toast. loading formats its sum and total into the progress string.
     */
    private fun handleMessage(msg: ImageFileMessage) {
        when (msg) {
            is ImageFileMessage.ERROR        -> Toast.makeText(this, msg.resId, Toast.LENGTH_SHORT).show()
            is ImageFileMessage.loading ->
                Toast.makeText(this, getString(R.string.msg_loading, msg.sum, msg.total),
                    Toast.LENGTH_SHORT).show()
            is ImageFileMessage.dataFetchCompleted ->
                Toast.makeText(this, R.string.msg_info_1, Toast.LENGTH_LONG).show()
        }
    }

    override fun onSelectionChanged(info: DocFileInfo) {
        // Recounts the adapter's whole selection instead of adding or removing one, so the count
        // stays correct whichever file toggled.
        setSelectedCount(adapter.getSelectedFiles().size)
    }

    override fun openFile(info: DocFileInfo) {
        Router.open(this, PreviewDestination(info.imgPath))
    }

    private fun setSelectedCount(n: Int) { selectedCount.intValue = n }

    /** Counts all files across the current groups. */
    private fun countFiles(): Int {
        // Locks on the activity and walks every group, so two groups holding 2 and 5 files return
        // 7.
        synchronized(this) {
            var count = 0
            for (group in groups) {
                for (info in group.files) {
                    count++
                }
            }
            return count
        }
    }

    /** Builds new groups holding the same files, with every file and group marked as [selected]. */
    private fun copyGroupsWithSelection(source: ArrayList<FileGroup>, selected: Boolean): ArrayList<FileGroup> {
        val result = ArrayList<FileGroup>()
        for (group in source) {
            val files = ArrayList<DocFileInfo>()
            for (info in group.files) {
                // This sets the flag on the original DocFileInfo objects, so the files in source
                // change too. Only the group wrappers and file lists are new.
                info.select = selected
                files.add(info)
            }
            val copy = FileGroup(files, group.title, true)
            copy.isSelected = selected
            result.add(copy)
        }
        return result
    }

    private fun isSelectingNow(): Boolean = isSelecting.value

    private fun onSelectAll() {
        isSelecting.value = true
        // The adapter gets the copies while groups keeps its own wrappers. Because the file
        // objects are shared, file-level flags agree in both.
        adapter.refresh(copyGroupsWithSelection(groups, selected = true), true)
        // The count comes from the local groups, which still hold every loaded file.
        selectedCount.intValue = countFiles()
    }

    private fun onCancelSelect() {
        isSelecting.value = false
        // Clears the flag on every file, so the count can be reset to zero directly.
        adapter.refresh(copyGroupsWithSelection(groups, selected = false), true)
        selectedCount.intValue = 0
    }

    // region — 删除操作 -------------------------------------------------------

    private fun deleteSelectedItem(imageInfoList: List<DocFileInfo>) {
        lifecycleScope.launch {
            // A path counts as removed if delete succeeds or the file is already gone. The HashSet
            // collapses entries that repeat a path.
            val paths = withContext(Dispatchers.IO) {
                HashSet<String>().apply {
                    imageInfoList.forEach { info ->
                        val file = File(info.imgPath)
                        if (file.delete() || !file.exists()) add(info.imgPath)
                    }
                }
            }
            // Back on lifecycleScope's main dispatcher, the view model and the local groups are
            // both pruned by the same path set.
            viewModel.removeFiles(paths)
            groups.forEach { group -> group.files.removeAll { it.imgPath in paths } }
            // Drops groups emptied by the deletion, so no titled group is left with zero files.
            groups.removeAll { it.files.isEmpty() }
            imageInfoList.forEach { it.select = false }
            adapter.refresh(groups, true)
            totalCount.intValue = countFiles()
            setSelectedCount(0)
            // With 5 selected items and 3 removed paths, the Toast reports 2 failures.
            val failedCount = imageInfoList.size - paths.size
            if (failedCount > 0) Toast.makeText(this@ImageFileActivity, "$failedCount 个文件删除失败", Toast.LENGTH_SHORT).show()
        }
    }
    // endregion
    // region — 底部操作 -------------------------------------------------------

    private fun handleBottomAction(action: FileCategoryBottomAction) {
        // Every action below needs at least one selected file, so this guard runs first.
        if (adapter.getSelectedFiles().isEmpty()) {
            Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show()
            return
        }
        when (action) {
            FileCategoryBottomAction.Unzip -> Unit
            FileCategoryBottomAction.Delete -> {
                showDeleteDialog.value = true
            }
            // Zips the selected paths with no type and no password.
            FileCategoryBottomAction.Zip -> FileActions.start(this,
                ZipAction(
                    paths = adapter.getSelectedFiles().map { it.imgPath },
                    type = null,
                    password = null,
                )
            )
            FileCategoryBottomAction.Copy -> FileActions.start(this, CopyAction(adapter.getSelectedFiles().map { it.imgPath }))
            FileCategoryBottomAction.Share -> {
                val files = adapter.getSelectedFiles()
                when {
                    // Only a single file can be shared, so two or more selections stop here.
                    files.size > 1 -> Toast.makeText(this, "多个文件无法分享，请进行单个文件分享", Toast.LENGTH_SHORT).show()
                    files.isEmpty() -> Toast.makeText(this, "请选中要分享的文件", Toast.LENGTH_SHORT).show()
                    else -> {
                        // The authority is the package name plus ".provider", and it has to match
                        // the FileProvider declared for this app.
                        val uri = FileProvider.getUriForFile(
                            this, applicationContext.packageName + ".provider", File(files[0].imgPath)
                        )
                        val shareIntent = Intent(Intent.ACTION_SEND).apply {
                            type   = navigator.mimeTypeOf(files[0].imgPath)
                            // The read grant lets the receiving app open the content URI placed in
                            // EXTRA_STREAM.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            putExtra(Intent.EXTRA_STREAM, uri)
                        }
                        startActivity(Intent.createChooser(shareIntent, "share"))
                        // The event is posted right after the chooser starts, without waiting for
                        // the share to finish.
                        appEvents.events.tryEmit(ShareEvent(false, 0))
                    }
                }
            }
            FileCategoryBottomAction.Rename -> {
                if (adapter.getSelectedFiles().size > 1) {
                    Toast.makeText(this, "选中不能超过一个文件", Toast.LENGTH_SHORT).show()
                    return
                }
                // The guard at the top and the size check above leave exactly one selected file,
                // so index 0 exists. Its current file name is passed to the navigator as the
                // starting name.
                val path    = adapter.getSelectedFiles()[0].imgPath
                val newName = File(path).name
                navigator.rename(this, path, RenameCallback(this, 25))
            }
        }
    }

    // endregion ----------------------------------------------------------------

}
