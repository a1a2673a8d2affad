/*
 * Shows the document files found by a scan of one file source as a grouped list, and runs the
 * bottom-bar actions (delete, zip, unzip, share, rename, copy) on the items the user has selected.
 * Scan results go into `groups`, which the adapter renders through currentItems(). Deletion edits
 * `groups` in place and then re-renders. Two long-running collectors drive the screen: one reacts
 * to CheckStateEvent messages by toggling selection mode and dispatching actions, and the other
 * re-renders when filterStore's filters change. While `showCheckbox` is true, new scan results are
 * not applied, so the list being selected from stays stable.
 */
package unzip.shartine.mobile.feature.tencent.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import app.FileGroup
import app.FilterStore
import app.Navigator
import common.ArchiveTypes
import common.FileCatalogRepository
import common.FileListAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import shared.AppEvents
import unzip.shartine.mobile.feature.filemanage.shared.CopyRequest
import unzip.shartine.mobile.feature.filemanage.shared.FileActions
import unzip.shartine.mobile.feature.filemanage.shared.ShareEvent as NavEvent
import unzip.shartine.mobile.feature.filemanage.shared.UnzipRequest
import unzip.shartine.mobile.feature.filemanage.shared.ZipRequest
import unzip.shartine.mobile.core.filelist.DocFileInfo
import unzip.shartine.mobile.core.filescan.internal.FileCatalogRepositoryImpl
import unzip.shartine.mobile.core.filescan.model.FileCategory
import unzip.shartine.mobile.core.filescan.model.FileSource
import unzip.shartine.mobile.feature.filemanage.util.FileManageUtils
import unzip.shartine.mobile.feature.tencent.shared.TencentBottomAction

/**
 * Every lateinit field must be assigned before any of the suspend methods or handleAction run;
 * reading one earlier throws UninitializedPropertyAccessException.
 */
@AndroidEntryPoint
class FragmentAppDoc : Hilt_FragmentAppDoc() {

    /**
     * Holds the data the adapter shows: loadDocuments replaces it whole, and deleteSelectedItem
     * edits it in place.
     */
    private var groups = ArrayList<FileGroup>()
    private val adapter by lazy { FileListAdapter(requireContext(), ArrayList()) }

    @Inject lateinit var fileRepository: FileCatalogRepository
    private val fileSource get() = appSource()

    @Inject lateinit var navigator: Navigator
    @Inject lateinit var appEvents: AppEvents

    private val settings get() = Settings(0) { adapter.selected().size }
    @Inject lateinit var filterStore: FilterStore

    private val loadingState = MutableStateFlow(true)
    private val deleteDialogState = MutableStateFlow(false)

    /**
     * Selection mode flag, taken from CheckStateEvent.show; refreshes and scan updates check it.
     */
    private var showCheckbox: Boolean = false



    private suspend fun deleteSelectedItem(imageInfoList: List<DocFileInfo>) {

        // Paths whose file is gone afterwards, whether deleted now or already missing
        val deletedSet = withContext(Dispatchers.IO) {
            imageInfoList.map { info ->
                val file = File(info.imgPath)
                // A false result from delete() on a file that has already vanished still counts as
                // deleted; only a file still on disk gives null and is left out of the set.
                if (!file.delete() && file.exists()) null else info.imgPath
            }.filterNotNullTo(HashSet())
        }

        (fileRepository as FileCatalogRepositoryImpl).removeFiles(deletedSet)
        // Removes the deleted paths from the shown groups after the repository has dropped them,
        // so the list and the catalog agree.
        groups.forEach { group ->
            group.items.removeAll { deletedSet.contains(it.imgPath) }
        }
        groups.removeAll { it.items.isEmpty() }
        // Clears the flag on every requested item, including failures, which matches resetting the
        // counter to 0.
        imageInfoList.forEach { it.select = false }

        adapter.update(currentItems(), true)
        updateCounter(0)

        // Example: 5 items selected and one still on disk gives a set of 4, so failedCount is 1
        // and a toast reports it.
        val failedCount = imageInfoList.size - deletedSet.size
        if (failedCount > 0) {
            Toast.makeText(requireContext(), "$failedCount 个文件删除失败", Toast.LENGTH_SHORT).show()
        }
    }

    private suspend fun loadDocuments(){
        val newDocList = unzip.shartine.mobile.feature.tencent.util.TencentFileUtils.loadGroups(FileCategory.Document, fileSource)

        // The loading indicator is cleared once the scan returns, whether or not the list changes.
        loadingState.value = false

        // During selection mode a finished scan is discarded, not queued, so the list changes only
        // on a later load.
        if (!showCheckbox) {
            // Skips the redraw when the scan produced the same key as what is already shown.
            if (FileManageUtils.fingerprint(newDocList) != FileManageUtils.fingerprint(groups)) {
                groups = newDocList
                refreshList(false)
            }
        }
    }

    private suspend fun refreshAfterDelay() {
        // Because onViewCreatedFilter uses collectLatest, a new filter arriving during this 250 ms
        // wait cancels this call, so a burst of changes ends in a single refresh.
        delay(250)
        adapter.update(currentItems(), showCheckbox)
        if (showCheckbox) {
            updateCounter(adapter.selected().size)
            // In selection mode, filtering can change what is selectable, so the counter and the
            // NavEvent with the selected count are re-sent.
            appEvents.events.tryEmit(NavEvent(false, settings.selectedCount()))
        }
    }

    private fun handleAction(action: TencentBottomAction) {
        // Every action needs at least one selected item, so each branch below can read element 0.
        if (adapter.selected().isEmpty()) {
            Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
            return
        }
        when (action) {
            // Only raises the flag; the confirmation dialog is shown by onViewCreatedFlow.
            TencentBottomAction.Delete -> deleteDialogState.value = true

            TencentBottomAction.Zip -> FileActions.start(
                requireContext(),
                ZipRequest(toDocList(adapter.selected()), null, null)
            )

            TencentBottomAction.Unzip -> {
                // Unzip accepts exactly one item, and its path must be recognised as an archive by
                // ArchiveTypes.
                if (adapter.selected().size > 1) {
                    Toast.makeText(requireContext(), "请先选择一个压缩包进行解压", Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                val hasNonZipFile = adapter.selected().any { imageInfo ->
                    imageInfo as DocFileInfo;
                    !ArchiveTypes.isArchive(imageInfo.imgPath)
                }
                if (hasNonZipFile) {
                    Toast.makeText(requireContext(), "不是压缩包，无法解压", Toast.LENGTH_SHORT).show()
                    return
                }
                FileActions.start(requireContext(), UnzipRequest(toDocList(adapter.selected())))

            }

            TencentBottomAction.Share -> {
                val selected = adapter.selected()
                if (selected.size > 1) {
                    Toast.makeText(
                        requireContext(),
                        "多个文件无法分享，请进行单个文件分享",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                if (selected.isEmpty()) {
                    Toast.makeText(requireContext(), "请选中要分享的文件", Toast.LENGTH_SHORT).show()
                    return
                }
                // getUriForFile throws IllegalArgumentException unless this authority and the
                // file's folder match a FileProvider declared for the app.
                val uri = FileProvider.getUriForFile(
                    requireContext(),
                    "${requireContext().applicationContext.packageName}.provider",
                    File((selected[0] as DocFileInfo).imgPath)
                )
                val intent = Intent(Intent.ACTION_SEND)
                val mimeType =
                    navigator.mimeTypeOf((selected[0] as DocFileInfo).imgPath)
                intent.type = mimeType
                // The read grant lets the app chosen in the share sheet open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                val chooserIntent = Intent.createChooser(intent, "share")
                startActivity(chooserIntent)
                appEvents.events.tryEmit(NavEvent(false, 0))
            }

            TencentBottomAction.Rename -> {
                if (adapter.selected().size > 1) {
                    Toast.makeText(requireContext(), "选中不能超过一个文件", Toast.LENGTH_SHORT).show()
                    return
                }
                // Only the file name, not the full path, is handed to the rename dialog; a blank
                // result from the callback is treated as a failure.
                val oldName = File((adapter.selected()[0] as DocFileInfo).imgPath).name
                navigator.rename(requireActivity(), (adapter.selected()[0] as DocFileInfo).imgPath) { newFileName ->
                    if (newFileName.isNotBlank()) {
                        refreshList(true)
                    } else {
                        Toast.makeText(requireContext(), "重命名失败", Toast.LENGTH_SHORT).show()
                    }
                }

            }

            TencentBottomAction.Copy -> FileActions.start(
                requireContext(),
                CopyRequest(toDocList(adapter.selected()))
            )

        }

    }
    private suspend fun onViewCreatedFlow(){
        // collect suspends for as long as the calling scope lives, so this must run in its own
        // coroutine; the same holds for onViewCreatedFilter.
        appEvents.events.filterIsInstance<CheckStateEvent>().collect { event ->
            showCheckbox = event.show
            // Delete is handled here to show a confirmation with the item count; on confirm, the
            // selection is read again and the deletion is launched in lifecycleScope, because the
            // dialog callback cannot suspend.
            if (event.action == TencentBottomAction.Delete) {
                val itemCount = adapter.selected().size
                val textContent = "在删除的文件将被永久移除，无法恢复。确定要删除 $itemCount 个文件吗？"
                val textConfirm = "删除"
                unzip.shartine.mobile.feature.filemanage.util.FileManageUtils.showConfirmDialog(
                    activity = requireActivity(),
                    title = "确认删除",
                    message = textContent,
                    cancelText = "取消",
                    confirmText = textConfirm,
                    onConfirm = { lifecycleScope.launch { deleteSelectedItem(adapter.selected() as List<DocFileInfo>) } },
                    onCancel = { deleteDialogState.value = false }
                )
            } else {
                // Every action other than Delete goes to handleAction, which checks the selection
                // itself.
                handleAction(event.action)
            }
        }
    }
    private fun currentItems(): ArrayList<FileGroup> = filterGroups(groups, filterStore.changes.value)

    private fun updateCounter(count: Int) {
        appEvents.events.tryEmit(NavEvent(showCheckbox, count))
    }

    private fun refreshList(clean: Boolean) {
        adapter.update(currentItems(), showCheckbox)
    }

    private fun toDocList(files: List<DocFileInfo>): List<String> = files.map { it.imgPath }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        fileListView(adapter, navigator) { showCheckbox }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch { loadDocuments() }
        viewLifecycleOwner.lifecycleScope.launch { onViewCreatedFlow() }
        viewLifecycleOwner.lifecycleScope.launch { onViewCreatedFilter() }
    }

    private suspend fun onViewCreatedFilter(){
        // Each filter emission cancels any refresh that is still running and starts a new one.
        filterStore.changes.collectLatest {
            refreshAfterDelay()
        }
    }
}
