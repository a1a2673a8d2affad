/*
 * Shows the application-file groups for one source as a selectable list and runs file actions on
 * the items the user has picked. onResume starts a background load. The loaded groups replace
 * fileGroups only when edit mode is off and their snapshot differs, and the adapter is then
 * refreshed. Edit mode is switched by TencentEditEvent values from appEvents or by setEditing,
 * while filter changes from filterStore are debounced before the adapter refreshes. handleAction
 * applies bottom-bar actions to adapter.selectedItems, and deleteSelectedItem removes files
 * on the IO dispatcher before pruning the catalog, the groups and the selection.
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
import common.AppEvents
import common.FileCatalogRepository
import common.FileUtils
import common.FilterStore
import common.TencentFileAdapter
import common.TencentFileGroup
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import shared.ScreenNavigator as FileOperations
import unzip.shartine.mobile.feature.filemanage.shared.CopyRequest
import unzip.shartine.mobile.feature.filemanage.shared.FileActions
import unzip.shartine.mobile.feature.filemanage.shared.ShareEvent as NavigationEvent
import unzip.shartine.mobile.feature.filemanage.shared.UnzipRequest
import unzip.shartine.mobile.feature.filemanage.shared.ZipRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import unzip.shartine.mobile.core.filelist.DocFileInfo
import unzip.shartine.mobile.feature.filemanage.util.FileManageUtils
import unzip.shartine.mobile.feature.tencent.shared.TencentBottomAction
import unzip.shartine.mobile.feature.tencent.util.TencentFileUtils
import java.io.File

@AndroidEntryPoint
class FragmentAppAll : Hilt_FragmentAppAll() {
    /**
     * Reset to ApplicationFiles by initData and converted by TencentFileUtils.toFileSource on each
     * reload.
     */
    private var fileSourceKey = TencentFileSource.ApplicationFiles
    private val adapter = TencentFileAdapter { fileGroups }
    /**
     * Replaced as a whole by reloadSources and changed in place by deleteSelectedItem.
     */
    private var fileGroups = ArrayList<TencentFileGroup>()
    /**
     * While true, reloadSources throws away fresh data so the current selection stays intact, and
     * updateCount shows counts only in this mode.
     */
    private var isEditing = false

    @Inject lateinit var fileRepository: FileCatalogRepository
    @Inject lateinit var filterStore: FilterStore
    /**
     * Set before a load is launched and cleared once loadFileList returns, so overlapping onResume
     * calls start only one load.
     */
    private val loading = MutableStateFlow(false)
    private val deleteRequested = MutableStateFlow(false)
    @Inject lateinit var appEvents: AppEvents
    @Inject lateinit var navigator: FileOperations
    private val fileOperations get() = navigator
    private val settings get() = Settings(0) { adapter.selectedItems.size }

    override fun initData() {
        fileSourceKey = appSource()
        fileGroups = ArrayList()
    }

    /**
     * Outside edit mode a count has no place to show, so the call does nothing.
     */
    private fun updateCount(count: Int) {
        if (!isEditing) return
        setCount(count)
    }
    /**
     * The local pages shadows the inherited value: clean passes page 0, otherwise the current
     * pages value is kept.
     */
    private fun reloadList(clean: Boolean) {
        val pages = if (clean) 0 else pages
        adapter.refresh(pages, isEditing)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        fileListView(adapter, navigator)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so this collector stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            appEvents.events.filterIsInstance<TencentEditEvent>().collect { event ->
                isEditing = event.editing
                reloadList(false)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels a pending delay when a newer filter arrives, so several
            // changes within 250 ms lead to a single refresh.
            filterStore.changes.collectLatest {
                delay(250) // 防抖 250 毫秒
                adapter.refresh(pages, isEditing)
                if (isEditing) {
                    updateCount(adapter.selectedItems.size)
                    // Republishes the navigation state with back disabled and the count taken from
                    // settings.
                    appEvents.events.tryEmit(NavigationEvent(false, settings.count()))
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        activateSource()
    }

    private fun activateSource() {
        // A load is already running, so this call adds nothing.
        if (loading.value) return
        loading.value = true
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                reloadSources()
            } finally {
                loading.value = false
            }
        }
    }

    private suspend fun reloadSources() {
        val source = fileSourceKey
        val loaded = TencentFileUtils.loadGroups(null, source)
        loading.value = false
        // Because loading is already cleared, the next onResume tries again once edit mode ends.
        if (isEditing) return
        val before = FileManageUtils.fingerprint(loaded)
        val after = FileManageUtils.fingerprint(fileGroups)
        // Equal snapshots mean nothing changed, so the list is not redrawn.
        if (before == after) return
        fileGroups = loaded
        reloadList(false)
    }

    fun handleAction(tencentBottomAction: TencentBottomAction) {
        // Every action needs at least one selected item, so Delete with nothing selected never
        // raises deleteRequested.
        if (adapter.selectedItems.isEmpty()) {
            Toast.makeText(requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
            return
        }
        when (tencentBottomAction) {
            TencentBottomAction.Share -> {
                val selectedItems = adapter.selectedItems
                // Only one file can be shared, because the intent carries a single EXTRA_STREAM.
                if (selectedItems.size > 1) {
                    Toast.makeText(requireContext(), "多个文件无法分享，请进行单个文件分享", Toast.LENGTH_SHORT).show()
                    return
                }
                if (selectedItems.isEmpty()) {
                    Toast.makeText(requireContext(), "请选中要分享的文件", Toast.LENGTH_SHORT).show()
                    return
                }
                // The authority is the package name followed by ".provider", and it must match the
                // FileProvider the app declares.
                val uri = FileProvider.getUriForFile(
                    requireContext(),
                    requireContext().applicationContext.packageName.toString() + ".provider",
                    File(selectedItems[0].imgPath)
                )
                val intent = Intent("android.intent.action.SEND")
                intent.type = fileOperations.mimeTypeOf(selectedItems[0].imgPath)
                // Without this flag the receiving app could not read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.putExtra("android.intent.extra.STREAM", uri)
                startActivity(Intent.createChooser(intent, "share"))
                // After the chooser opens, the count is reset to 0 with back still disabled.
                appEvents.events.tryEmit(NavigationEvent(false, 0))
            }

            TencentBottomAction.Unzip -> {
                if (adapter.selectedItems.size > 1) {
                    Toast.makeText(requireContext(), "请先选择一个压缩包进行解压", Toast.LENGTH_SHORT).show()
                    return
                }
                // The loop returns on its first pass, so only the first selected item decides
                // between unzipping and the error toast.
                for (imageInfo in adapter.selectedItems) {
                    if (FileUtils.isArchive(imageInfo.imgPath)) {
                        val files =
                            FileUtils.getFiles(adapter.selectedItems)
                        FileActions.launch(
                            requireContext(),
                            UnzipRequest(files)
                        )
                        return
                    } else {
                        Toast.makeText(requireContext(), "不是压缩包，无法解压", Toast.LENGTH_SHORT).show()
                        return
                    }
                }
            }

            // Zip and Copy accept any number of selected items and pass them all on.
            TencentBottomAction.Zip -> {
                val files =
                    FileUtils.getFiles(adapter.selectedItems)
                FileActions.launch(
                    requireContext(),
                    ZipRequest(files)
                )
            }

            TencentBottomAction.Copy -> {
                //复制
                val files =
                    FileUtils.getFiles(adapter.selectedItems)
                FileActions.launch(
                    requireContext(),
                    CopyRequest(files)
                )
            }

            TencentBottomAction.Rename -> {
                val size = adapter.selectedItems.size
                if (size > 1) {
                    Toast.makeText(requireContext(), "选中不能超过一个文件", Toast.LENGTH_SHORT).show()
                    return
                }
                // Index 0 exists because the check at the top rejects an empty selection.
                val file = File(adapter.selectedItems[0].imgPath)
                fileOperations.rename(
                    requireActivity(),
                    file.path
                ) { reloadList(false) }
            }

            TencentBottomAction.Delete -> {
                // Deletion does not happen here; this only sets deleteRequested.
                deleteRequested.value = true
            }
        }
    }

    private fun deleteSelectedItem(imageInfoList: List<DocFileInfo>) {
        viewLifecycleOwner.lifecycleScope.launch {
            // File deletion runs on the IO dispatcher, and only the set of removed paths comes
            // back to the main thread.
            val removedPaths = withContext(Dispatchers.IO) {
                val removedPaths = HashSet<String>()
                for (imageInfo in imageInfoList) {
                    val file = File(imageInfo.imgPath)
                    val deleted = file.delete()
                    // A file that is already gone counts as removed, so its stale catalog entry is
                    // purged as well.
                    if (deleted || !file.exists()) {
                        removedPaths += imageInfo.imgPath
                    }
                }
                removedPaths
            }

            // The catalog and the in-memory groups are pruned with the same path set, which keeps
            // them in step.
            fileRepository.removeFiles(removedPaths)
            for (group in fileGroups) {
                group.files.removeAll { it.imgPath in removedPaths }
            }
            // Groups left with no files are dropped so that no empty headers remain.
            fileGroups.removeAll { it.files.isEmpty() }

            for (imageInfo in imageInfoList) {
                imageInfo.select = false
            }
            // The adapter is refreshed in edit mode and the count is reset to 0, because every
            // item passed in has been deselected.
            adapter.refresh(pages, true)
            updateCount(0)

            // For example, 5 selected files of which 3 were removed gives failedCount 2 and a
            // toast naming 2 failures.
            val failedCount = imageInfoList.size - removedPaths.size
            if (failedCount > 0) {
                Toast.makeText(requireContext(), "$failedCount 个文件删除失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun getEditing(): Boolean {
        return isEditing
    }

    /**
     * This only stores the flag; the list is reloaded when a TencentEditEvent arrives.
     */
    override fun setEditing(editing: Boolean) {
        isEditing = editing;
    }


}
