/*
 * Shows the archive files for the chosen source as a flat, selectable list that is always rebuilt
 * from grouped data. loadArchives fetches groups from the catalog, skips the update when the
 * signature is unchanged, and refreshList flattens the groups into the adapter. Events from the
 * app-wide AppEvents hub drive selection, deletion and refresh, and filter changes trigger
 * a debounced rebuild. The selected count is held in preferences and emitted with BottomBarState.
 * onCreateView starts the first load, and onViewCreated then starts both collectors in
 * the view lifecycle's lifecycleScope.
 */
package unzip.shartine.mobile.feature.tencent.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.mutableIntStateOf
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import common.AppEvents
import common.ArchiveTypes
import common.FileCatalogRepository
import common.FileGroup
import common.FilterStore
import common.Navigator
import common.TencentFileAdapter as FileListAdapter
import dagger.hilt.android.AndroidEntryPoint
import unzip.shartine.mobile.feature.filemanage.shared.CopyRequest as CopyRoute
import unzip.shartine.mobile.feature.filemanage.shared.FileActions as ActivityLauncher
import unzip.shartine.mobile.feature.filemanage.shared.ShareEvent as BottomBarState
import unzip.shartine.mobile.feature.filemanage.shared.UnzipRequest as UnzipRoute
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unzip.shartine.mobile.core.filelist.DocFileInfo
import unzip.shartine.mobile.core.filescan.model.FileCategory
import unzip.shartine.mobile.core.filescan.model.FileSource
import unzip.shartine.mobile.feature.filemanage.util.FileManageUtils
import unzip.shartine.mobile.feature.tencent.shared.TencentBottomAction
import unzip.shartine.mobile.feature.tencent.shared.TencentEvent
import unzip.shartine.mobile.feature.tencent.util.TencentFileUtils

/** 腾讯应用中的压缩包文件列表 */
@AndroidEntryPoint
class FragmentAppZip : Hilt_FragmentAppZip() {

    @Inject
    lateinit var fileRepository: FileCatalogRepository

    @Inject
    lateinit var appEvents: AppEvents

    @Inject
    lateinit var filterStore: FilterStore

    @Inject
    lateinit var navigator: Navigator

    private val adapter = FileListAdapter()

    /**
     * groups is the source of truth, and adapter items are always rebuilt from it through
     * buildList, so any change must be made here before rebuilding.
     */
    private var groups = ArrayList<FileGroup>()

    /**
     * While this is true, loadArchives keeps the current groups, so a reload does not reset a
     * selection that is in progress.
     */
    private var selectMode = false

    /**
     * Set to true on a Refresh event and set back to false whenever loadArchives finishes.
     */
    private var loading = MutableStateFlow(false)

    private val tencentSource get() = appSource()
    private var deleteRequest = MutableStateFlow(false)

    /**
     * Latest selected count, read whenever a BottomBarState is emitted on SwitchTo or after a
     * filter rebuild.
     */
    private val preferences = mutableIntStateOf(0)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The load runs in lifecycleScope, so it is cancelled together with the fragment's
        // lifecycle.
        lifecycleScope.launch { loadArchives() }
        return fileListView(adapter, navigator)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeEvents()
        observeFilters()
    }

    /**
     * The app-wide event hub, so the event bus and bottom bar state are shared beyond this
     * fragment.
     */
    private fun appEvents(): AppEvents = appEvents

    private fun toast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Each branch reads the current selection once, and its guards return early with a toast, so
     * no action runs on an empty or wrongly sized selection.
     */
    private fun handleAction(action: TencentBottomAction) {
        val selected = adapter.selectedItems
        when (action) {
            TencentBottomAction.Copy -> {
                if (selected.isEmpty()) { toast("请先选择文件"); return }
                ActivityLauncher.launch(requireContext(), CopyRoute(selected.map { it.imgPath }))
            }
            TencentBottomAction.Zip -> Unit
            TencentBottomAction.Unzip -> {
                if (selected.isEmpty()) { toast("请先选择要解压的文件"); return }
                if (selected.size > 1) { toast("请先选择一个压缩包进行解压"); return }
                // Unzip needs exactly one item that ArchiveTypes recognises as an archive; with
                // two selected it stops at the size check.
                if (!selected.all { ArchiveTypes.isArchive(it.imgPath) }) { toast("不是压缩包，无法解压"); return }
                ActivityLauncher.launch(requireContext(), UnzipRoute(selected.map { it.imgPath }))
            }
            TencentBottomAction.Delete -> {
                if (selected.isEmpty()) { toast("请先选择文件"); return }
                // Files are only removed from disk when a TencentEvent.DeleteFile arrives.
                deleteRequest.value = true
            }
            TencentBottomAction.Share -> {
                if (selected.isEmpty()) { toast("请先选择文件"); return }
                if (selected.size > 1) { toast("多个文件无法分享，请进行单个文件分享"); return }
                val info = selected.firstOrNull() ?: run { toast("请选中要分享的文件"); return }
                // The authority is the package name plus ".provider". getUriForFile throws if no
                // matching FileProvider covers this path.
                val uri = FileProvider.getUriForFile(requireContext(), requireContext().applicationContext.packageName + ".provider", File(info.imgPath))
                // The read grant lets the receiving app open the content URI.
                val intent = Intent(Intent.ACTION_SEND).apply { type = navigator.mimeTypeOf(info.imgPath); addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); putExtra(Intent.EXTRA_STREAM, uri) }
                startActivity(Intent.createChooser(intent, "share"))
                // After the chooser is started, the bottom bar is hidden with a count of zero.
                appEvents().events.tryEmit(BottomBarState(false, 0))
            }
            TencentBottomAction.Rename -> {
                if (selected.isEmpty()) { toast("请先选择文件"); return }
                if (selected.size > 1) { toast("选中不能超过一个文件"); return }
                val file = File(selected[0].imgPath)
                // The rename callback triggers a reload, but loadArchives returns early while
                // select mode is still on.
                navigator.showRenameDialog(requireActivity(), file.path) { lifecycleScope.launch { loadArchives() } }
            }
        }
    }

    /**
     * File deletion runs on the IO dispatcher, and the list is updated afterwards on the launching
     * context.
     */
    private fun deleteSelectedItem(imageInfoList: List<DocFileInfo>) {
        lifecycleScope.launch {
            val deletedPathSet = withContext(Dispatchers.IO) {
                val deletedPaths = hashSetOf<String>()
                imageInfoList.forEach { info ->
                    val file = File(info.imgPath)
                    // A file that is already gone also counts as deleted, so a path removed by
                    // something else still drops out of the list.
                    val deleted = file.delete() || !file.exists()
                    if (deleted) deletedPaths.add(info.imgPath)
                }
                deletedPaths
            }
            // Only paths that were actually deleted leave the catalog and the groups, so failed
            // files stay visible.
            fileRepository.removeFiles(deletedPathSet)
            groups.forEach { it.files.removeAll { item -> item.imgPath in deletedPathSet } }
            // Groups left with no files are dropped.
            groups.removeAll { it.files.size <= 0 }
            imageInfoList.forEach { it.select = false }
            adapter.items = buildList()
            adapter.selectMode = true
            adapter.notifyDataSetChanged()
            updateSelectCount(0)
            // For example, with five selected and three deleted, the toast reports two failures.
            val failedCount = imageInfoList.size - deletedPathSet.size
            if (failedCount > 0) toast("$failedCount 个文件删除失败")
        }
    }

    private suspend fun loadArchives() {
        val list = TencentFileUtils.loadGroups(
            FileCategory.Archive,
            tencentSource,
        )
        loading.value = false
        if (selectMode) return
        // Identical signatures mean nothing changed, so the adapter is not rebuilt.
        if (FileManageUtils.fingerprint(list) == FileManageUtils.fingerprint(groups)) return
        groups = list
        refreshList(false)
    }

    private fun observeEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Only TencentEvent instances are handled, and collect processes them one at a time in
            // arrival order.
            appEvents().events.filterIsInstance<TencentEvent>().collect { event ->
                when (event) {
                    is TencentEvent.DeleteFile -> deleteSelectedItem(adapter.selectedItems.toList())

                    is TencentEvent.Refresh -> {
                        // The reload is launched in its own coroutine so the event collector is
                        // not blocked while it runs.
                        loading.value = true
                        lifecycleScope.launch { loadArchives() }
                    }

                    is TencentEvent.SelectFile -> {
                        if (adapter.selectMode) {
                            // Rows are matched by imgPath rather than object identity, so an item
                            // coming from the event still finds its row.
                            val position = adapter.items.indexOfFirst { it.imgPath == event.item.imgPath }
                            if (position >= 0) adapter.toggleSelection(position)
                            updateSelectCount(adapter.selectedItems.size)
                        } else {
                            // The first selection turns select mode on and redraws every row
                            // before the tapped item is toggled.
                            selectMode = true
                            adapter.selectMode = true
                            adapter.notifyDataSetChanged()
                            adapter.toggleSelection(adapter.items.indexOfFirst { it.imgPath == event.item.imgPath })
                            updateSelectCount(adapter.selectedItems.size)
                        }
                    }

                    is TencentEvent.CancelSelect -> {
                        selectMode = false
                        adapter.selectMode = false
                        adapter.selectedPositions.clear()
                        // Select flags are reset on every file in groups, not only on the rows
                        // currently in the adapter.
                        buildList().forEach { it.select = false }
                        updateSelectCount(0)
                        adapter.notifyDataSetChanged()
                    }

                    is TencentEvent.SelectAllFile -> {
                        adapter.selectAll()
                        updateSelectCount(adapter.selectedItems.size)
                    }

                    is TencentEvent.UnselectAllFile -> {
                        adapter.selectedPositions.clear()
                        // This clears flags only on adapter items, and select mode stays on.
                        adapter.items.forEach { it.select = false }
                        updateSelectCount(0)
                        adapter.notifyDataSetChanged()
                    }

                    is TencentEvent.SwitchTo -> appEvents().events.tryEmit(BottomBarState(false, preferences.intValue))

                    else -> Unit
                }
            }
        }
    }

    private fun observeFilters() {
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest combined with delay(250) debounces the rebuild. With three changes 100
            // ms apart, only the last one rebuilds the list.
            filterStore.changes.collectLatest {
                delay(250)
                adapter.items = buildList()
                adapter.selectMode = selectMode
                adapter.notifyDataSetChanged()
                // In select mode the count and bottom bar are republished, because the rebuilt
                // items can change what selectedItems returns.
                if (selectMode) {
                    updateSelectCount(adapter.selectedItems.size)
                    appEvents().events.tryEmit(BottomBarState(false, preferences.intValue))
                }
            }
        }
    }

    /**
     * The result is a new list that holds the same DocFileInfo objects, so select flags set on
     * them are shared with groups.
     */
    private fun buildList(): ArrayList<DocFileInfo> = groups.flatMapTo(ArrayList()) { it.files }

    private fun refreshList(refreshPager: Boolean) {
        adapter.items = buildList()
        adapter.selectMode = selectMode
        adapter.notifyDataSetChanged()
    }

    private fun updateSelectCount(count: Int) {
        // Only the state is updated here; the bar sees the count the next time a BottomBarState is
        // emitted with it.
        preferences.intValue = count
    }

}
