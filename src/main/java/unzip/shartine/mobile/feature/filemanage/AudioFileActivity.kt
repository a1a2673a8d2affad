/*
 * Shows the audio category of scanned files as grouped lists and runs bulk actions on the files
 * the user has selected. onCreate builds a FileAdapter over the shared fileGroups list and asks
 * AudioFileViewModel to load audio. While the activity is started, it copies each group emission
 * into that list and toggles the detail view on each view-model event. Compose state fields hold
 * the selection count, totals and dialog flags; FileScaffold reads them and its callbacks write
 * them. Every bottom-bar action reads the adapter's selected items, and deletion removes files on
 * the IO dispatcher before pruning the view model, the local groups and the counters together.
 */
package unzip.shartine.mobile.feature.filemanage

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import androidx.activity.viewModels
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File

import common.FileListAdapter as FileAdapter
import common.FileListListener as FileItemListener
import common.ItemComparator
import o.AppEvents
import o.ComposeHost
import o.FileGroup
import o.FileNavigator as Navigator

import unzip.shartine.mobile.core.filelist.DocFileInfo
import unzip.shartine.mobile.core.filescan.model.FileCategory
import unzip.shartine.mobile.feature.filemanage.shared.CopyRequest as CopyRoute
import unzip.shartine.mobile.feature.filemanage.shared.FileActions
import unzip.shartine.mobile.feature.filemanage.shared.FileCategoryBottomAction
import unzip.shartine.mobile.feature.filemanage.shared.RenameCallback
import unzip.shartine.mobile.feature.filemanage.shared.ShareEvent
import unzip.shartine.mobile.feature.filemanage.shared.ZipRequest as ZipRoute
import unzip.shartine.mobile.feature.filemanage.viewmodel.AudioFileViewModel

@AndroidEntryPoint
class AudioFileActivity : Hilt_AudioFileActivity(), FileItemListener {

    @Inject
    lateinit var appEvents: AppEvents

    @Inject
    lateinit var navigator: Navigator

    private val viewModel: AudioFileViewModel by viewModels()

    private lateinit var adapter: FileAdapter
    /**
     * This list is changed in place and handed to both the adapter and FileScaffold, so every
     * refresh clears and refills this one list rather than replacing it.
     */
    private val fileGroups = arrayListOf<FileGroup>()

    private val isBusy = mutableStateOf(false)
    private val selectedCount = mutableIntStateOf(0)
    private val isSelectionMode = mutableStateOf(false)
    private val totalFileCount = mutableIntStateOf(0)
    /**
     * Starts true and turns false on the first group emission, even when that emission is empty.
     */
    private val isLoading = mutableStateOf(true)
    private val showDetail = mutableStateOf(false)
    private val showSheet = mutableStateOf(false)
    private val showDeleteConfirm = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        adapter = FileAdapter(this, fileGroups).apply {
            listener = this@AudioFileActivity
            comparator = ItemComparator(9)
        }

        viewModel.load(FileCategory.Audio)

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emission replaces the list contents and then recounts: with groups of 4, 2
                // and 1 files, the total becomes 7.
                launch { viewModel.groups.collect { groups ->
                    fileGroups.clear()
                    fileGroups.addAll(groups)
                    totalFileCount.intValue = countFiles()
                    isLoading.value = false
                } }
                // Every view-model event flips the detail flag, so two events in a row leave it
                // where it was.
                launch { viewModel.events.collect { showDetail.value = !showDetail.value } }
            }
        }

        ComposeHost.setContent(this) {
            FileScaffold(
                groups = fileGroups,
                isBusy = isBusy.value,
                isSelectionMode = isSelectionMode.value,
                selectedCount = selectedCount.intValue,
                totalFileCount = totalFileCount.intValue,
                isLoading = isLoading.value,
                showDetail = showDetail.value,
                showSheet = showSheet.value,
                showDeleteConfirm = showDeleteConfirm.value,
                onShowDetail = { showDetail.value = true },
                onToggleSheet = { showSheet.value = it },
                onToggleDeleteConfirm = { showDeleteConfirm.value = it },
                onCancel = {
                    isSelectionMode.value = false
                    selectedCount.intValue = 0
                    for (group in fileGroups) {
                        // Cancel clears both the group flags and the item flags, while select-all
                        // below touches only the item flags.
                        group.isSelected = false
                        for (item in group.files) item.select = false
                    }
                    adapter.update(fileGroups, true)
                },
                onSelectAll = {
                    val forceSelect = selectedCount.intValue != totalFileCount.intValue
                    selectedCount.intValue = 0
                    for (group in fileGroups) {
                        // If any file is unselected, every file is selected and the count is
                        // rebuilt one file at a time. If all are already selected, all are cleared
                        // and the count stays 0. With 5 of 8 selected the result is 8; with 8 of 8
                        // it is 0.
                        for (item in group.files) {
                            item.select = forceSelect
                            if (forceSelect) selectedCount.intValue++
                        }
                    }
                    adapter.update(fileGroups, true)
                },
                onDeleteConfirm = {
                    showDeleteConfirm.value = false
                    lifecycleScope.launch {
                        // The selection is read inside the coroutine, after the confirm dialog is
                        // hidden, and then handed to the deletion, which does its file work on the
                        // IO dispatcher.
                        val imageInfoList = adapter.selectedItems()
                        deleteSelectedItem(imageInfoList)
                    }
                },
                adapter = adapter,
                navigator = navigator,
                appEvents = appEvents,
                onSortChanged = { viewModel.sort(it) },
                onBottomAction = { handleBottomAction(it) },
            )
        }
    }

    private fun handleBottomAction(action: FileCategoryBottomAction) {
        // Every action needs at least one selected item, which is why the Rename branch can read
        // index 0 without a size check.
        if (adapter.selectedItems().isEmpty()) {
            Toast.makeText(this@AudioFileActivity, "请先选择文件", Toast.LENGTH_SHORT).show()
            return
        }
        when (action) {
            FileCategoryBottomAction.Share -> {
                val selectedFiles = adapter.selectedItems()
                if (selectedFiles.size > 1) {
                    Toast.makeText(this@AudioFileActivity, "多个文件无法分享，请进行单个文件分享", Toast.LENGTH_SHORT).show()
                } else {
                    try {
                        if (selectedFiles.isEmpty()) {
                            Toast.makeText(this@AudioFileActivity, "请选中要分享的文件", Toast.LENGTH_SHORT).show()
                            return
                        }
                        // The authority is the package name plus a provider suffix and has to
                        // match the app's declared FileProvider. Otherwise getUriForFile throws,
                        // and the catch below ends the share with a message.
                        val authority = applicationContext.packageName + ".provider"
                        val uri: Uri = FileProvider.getUriForFile(this@AudioFileActivity, authority, File(selectedFiles[0].imgPath))
                        val shareIntent = Intent(Intent.ACTION_SEND).apply {
                            type = navigator.mimeTypeOf(selectedFiles[0].imgPath)
                            // The app chosen from the share chooser needs this read grant to open
                            // the content URI.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            putExtra(Intent.EXTRA_STREAM, uri)
                        }
                        startActivity(Intent.createChooser(shareIntent, "share"))
                        appEvents.events.tryEmit(ShareEvent(false, 0))
                    } catch (e: Exception) {
                        /* intent failed */
                        Toast.makeText(this@AudioFileActivity, "分享失败", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            FileCategoryBottomAction.Delete -> showDeleteConfirm.value = true
            FileCategoryBottomAction.Zip -> {
                val selectedFiles = adapter.selectedItems()
                // Zip and Copy pass only the selected paths; the other two ZipRoute arguments are
                // null.
                FileActions.start(this@AudioFileActivity, ZipRoute(selectedFiles.map { it.imgPath }, null, null))
            }
            FileCategoryBottomAction.Copy -> {
                val selectedFiles = adapter.selectedItems()
                FileActions.start(this@AudioFileActivity, CopyRoute(selectedFiles.map { it.imgPath }))
            }
            FileCategoryBottomAction.Rename -> {
                if (adapter.selectedItems().size > 1) {
                    Toast.makeText(this@AudioFileActivity, "选中不能超过一个文件", Toast.LENGTH_SHORT).show()
                } else {
                    val selectedFile = File(adapter.selectedItems()[0].imgPath)
                    // The dialog receives only the file name, not the full path.
                    navigator.showRenameDialog(this@AudioFileActivity, selectedFile.path, RenameCallback(this@AudioFileActivity, 9))
                }
            }
            FileCategoryBottomAction.Unzip -> { }
        }
    }

    override fun openFile(currentItemInfo: DocFileInfo) {
        navigator.openFile(this, currentItemInfo)
    }

    /**
     * Counts the files across all groups while holding the activity's monitor; the result equals
     * the sum of the group sizes.
     */
    private fun countFiles(): Int {
        var n = 0
        synchronized(this) {
            for (group in fileGroups) {
                for (file in group.files) { n++ }
            }
        }
        return n
    }

    override fun onSelectionChanged(currentItemInfo: DocFileInfo) {
        // The count is recomputed from the adapter on every toggle instead of being adjusted by
        // one.
        setSelectedCount(adapter.selectedItems().size)
    }

    /**
     * Sets the select flag on the original items and wraps those same objects in new FileGroup
     * instances, so the old groups and the new ones both see the flag.
     */
    private fun copyGroupsWithSelection(groups: ArrayList<FileGroup>, select: Boolean): ArrayList<FileGroup> {
        val result = arrayListOf<FileGroup>()
        for (group in groups) {
            val files = arrayListOf<DocFileInfo>()
            for (file in group.files) {
                file.select = select
                files.add(file)
            }
            result.add(FileGroup(files, group.categoryName, true).apply { isSelected = select })
        }
        return result
    }

    private fun isSelecting(): Boolean = isSelectionMode.value

    private suspend fun deleteSelectedItem(imageInfoList: List<DocFileInfo>) {
        // Paths that were deleted or no longer exist on disk
        val deletedList = withContext(Dispatchers.IO) {
            val deletedList: MutableSet<String> = HashSet()
            for (item in imageInfoList) {
                val file = File(item.imgPath)
                // A path counts as deleted when delete succeeds or when the file is already gone;
                // only a failed delete of a file that still exists leaves the path out.
                val fileName = if (file.delete()) item.imgPath
                else if (file.exists()) null else item.imgPath
                if (fileName != null) deletedList.add(fileName)
            }
            deletedList
        }
        // The view model, the local groups and the adapter are all pruned with the same set of
        // paths.
        viewModel.removeDeleted(deletedList)
        for (group in fileGroups) {
            group.files.removeAll { i -> deletedList.contains(i.imgPath) }
        }
        // Groups emptied by the removal are dropped so that no group with zero files stays in the
        // list.
        fileGroups.removeAll { group -> group.files.isEmpty() }
        // Select flags are cleared on every requested item, including the ones that failed to
        // delete, which matches the count being reset to 0 below.
        for (item in imageInfoList) { item.select = false }
        adapter.update(this.fileGroups, true)
        totalFileCount.intValue = countFiles()
        setSelectedCount(0)
        // For example, 4 selected items with 3 paths removed or already missing give 1 failure,
        // and the toast shows that number.
        val size = imageInfoList.size - deletedList.size
        if (size > 0) {
            Toast.makeText(this@AudioFileActivity, "$size 个文件删除失败", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setSelectedCount(i: Int) {
        selectedCount.intValue = i
    }
}
