/*
 * Lists APK files grouped by type on a Compose screen, keeping a FileListAdapter and the `groups`
 * field in step as the source of the list. Loading first shows a cached catalog, then swaps in a
 * fresh scan only if its signature differs and no loading is in progress. Selection state flows
 * from the screen's callbacks into the adapter, and the selected count comes back through
 * `onSelectionChanged`. Bottom actions act on `adapter.selectedItems()`: copy and zip hand the
 * paths to FileActions, rename and share need exactly one item, and delete opens a confirm dialog
 * before files are removed on the IO dispatcher and pruned from the groups.
 */
package unzip.shartine.mobile.feature.filemanage

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import common.ActivityRef
import common.AppEvents
import common.FileCatalogRepository
import common.FileGroup
import common.FileListAdapter
import common.FileListListener as FileActionListener
import common.ItemLimit
import common.Navigator
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unzip.shartine.mobile.core.filelist.DocFileInfo
import unzip.shartine.mobile.core.filescan.internal.FileCatalogRepositoryImpl
import unzip.shartine.mobile.feature.filemanage.shared.CopyRequest as CopyAction
import unzip.shartine.mobile.feature.filemanage.shared.FileActions
import unzip.shartine.mobile.feature.filemanage.shared.FileCategoryBottomAction
import unzip.shartine.mobile.feature.filemanage.shared.RenameCallback
import unzip.shartine.mobile.feature.filemanage.shared.ShareEvent
import unzip.shartine.mobile.feature.filemanage.shared.ZipRequest as ZipAction
import unzip.shartine.mobile.feature.filemanage.util.FileManageUtils

@AndroidEntryPoint
class ApkFileActivity : Hilt_ApkFileActivity(),
    FileActionListener {


    @Inject
    lateinit var fileRepository: FileCatalogRepository
    @Inject
    lateinit var appEvents: AppEvents
    @Inject
    lateinit var navigator: Navigator

    private lateinit var adapter: FileListAdapter
    /**
     * Plain field, not Compose state, so the screen reads a new list only when one of the state
     * values it reads makes it recompose; every reassignment here is paired with
     * `adapter.setItems`.
     */
    private var groups: ArrayList<FileGroup> = ArrayList()
    /**
     * Nothing in this class sets this to true; while it is true, a finished fresh scan is dropped
     * instead of replacing the list.
     */
    private val isLoading = mutableStateOf(false)
    private val selectedCount = mutableIntStateOf(0)
    private val isSelectionMode = mutableStateOf(false)
    private val totalCount = mutableIntStateOf(0)
    private val isRefreshing = mutableStateOf(false)
    private val showDeleteDialog = mutableStateOf(false)


    /**
     * The adapter must be built and wired before the load coroutine starts, because both load
     * steps call `adapter.setItems`.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        adapter = FileListAdapter(this, ArrayList())
        adapter.listener = this
        adapter.limitCallback = ItemLimit(8)
        adapter.actionCallback = ActivityRef(this, 0)

        // Set before launching so the screen shows a refresh state until the cache or the scan
        // reports back; an empty cache leaves it true until the scan finishes.
        isRefreshing.value = true
        lifecycleScope.launch {
            // Show the cached catalog first, then replace it with a fresh scan if it changed
            val cached = withContext(Dispatchers.IO) {
                FileManageUtils.loadCachedGroups(fileRepository, this@ApkFileActivity)
            }
            if (cached.isNotEmpty()) {
                groups = cached
                adapter.setItems(cached, false)
                totalCount.intValue = countFiles(this@ApkFileActivity)
                isRefreshing.value = false
            }


            // This runs even after a non-empty cache was shown, so the list can be refreshed
            // without further user action.
            val apks = withContext(Dispatchers.IO) {
                FileManageUtils.loadFreshGroups(fileRepository, this@ApkFileActivity)
            }

            isRefreshing.value = false
            // Compares signatures rather than lists to avoid redrawing when the scan matches the
            // cache, e.g. identical cached and scanned groups leave the adapter untouched.
            if (!isLoading.value && FileManageUtils.fingerprint(apks) != FileManageUtils.fingerprint(groups)) {
                groups = apks
                adapter.setItems(groups, false)
                totalCount.intValue = countFiles(this@ApkFileActivity)
            }
        }

        setContent {
            ApkFileScreen(
                this@ApkFileActivity,
                groups,
                isLoading.value,
                isRefreshing.value,
                isSelectionMode.value,
                totalCount.intValue,
                selectedCount.intValue,
                showDeleteDialog.value,
                { isRefreshing.value = true },
                { exitSelectionMode() },
                { showDeleteDialog.value = true },
                {
                    // Entering or leaving selection mode applies the same flag to every file and
                    // group, so no earlier partial selection survives, and the count follows it.
                    isSelectionMode.value = it
                    selectedCount.intValue = if (it) countFiles(this@ApkFileActivity) else 0
                    val updated = groups.setAllSelected(it)
                    groups = updated
                    adapter.setItems(groups, true)

                },
                ::handleBottomAction,
                { showDeleteDialog.value = false },
                { scope, items -> deleteSelectedItem(items) },
                { x, y -> openFile(x) }
            )
        }
    }

    /**
     * Same reset as toggling selection off from the screen: clears the mode, the count and every
     * file's flag, then redraws.
     */
    private fun exitSelectionMode() {
        isSelectionMode.value = false
        setSelectedCount(0)
        groups = groups.setAllSelected(false)
        adapter.setItems(groups, true)

    }


    internal fun setSelectedCount(count: Int) {
        selectedCount.intValue = count
    }


    /**
     * Total is the sum of file counts across groups, e.g. groups of 3 and 4 files give 7; it locks
     * on the activity while reading.
     */
    private fun countFiles(activity: ApkFileActivity) = synchronized(activity) {
        activity.groups.sumOf { it.files.size }
    }

    // Marks every file in place and rebuilds the groups with the given selection state
    private fun List<FileGroup>.setAllSelected(isSelectionMode: Boolean): ArrayList<FileGroup> {
        // Files are mutated in place, so the adapter's existing file objects see the new flag too,
        // while each group is a new FileGroup object.
        val updated = mapTo(ArrayList()) { group ->
            val updatedFiles = group.files.mapTo(ArrayList()) { file ->
                file.select = isSelectionMode
                file
            }
            // The group's own `selected` mirrors the flag so group-level checkboxes match their
            // files.
            FileGroup(updatedFiles, group.fileType, true).apply { selected = isSelectionMode }
        }

        return updated
    }


    /**
     * Opening goes through the navigator's view intent for the file's path; no selection state
     * changes.
     */
    override fun openFile(file: DocFileInfo) {
        startActivity(navigator.createViewIntent(this,file.imgPath))
    }

    /**
     * Recounts from the adapter on every change instead of adding or subtracting, so the count
     * cannot drift from what the adapter reports.
     */
    override fun onSelectionChanged(file: DocFileInfo) {
        val selectedItems = adapter.selectedItems()
        setSelectedCount(selectedItems.size)
    }
    /**
     * Deletes on the IO dispatcher, then updates the repository, groups, adapter and counts on the
     * main thread in that order.
     */
    private fun deleteSelectedItem(
        imageInfoList: List<DocFileInfo>
    ) {
        lifecycleScope.launch {

            val successPaths = withContext(Dispatchers.IO) {
                imageInfoList.mapNotNull { item ->
                    val file = File(item.imgPath)

                    // A file already gone counts as deleted, so it still leaves the list; a path
                    // that exists and fails to delete stays listed.
                    val success = file.delete() || !file.exists()
                    if (success) item.imgPath else null
                }.toHashSet()
            }


            (fileRepository as FileCatalogRepositoryImpl).removeFiles(successPaths)


            // Removal is by path membership in the success set, so only confirmed deletions leave
            // the groups.
            groups.forEach { group ->
                group.files.removeAll { it.imgPath in successPaths }

            }
            // Groups emptied by the deletion are dropped so no empty headers remain.
            groups.removeAll { group ->
                group.files.isEmpty()
            }


            // Clears selection on the passed items, which may be the same objects still shown in
            // surviving groups.
            imageInfoList.forEach { it.select = false }
            adapter.setItems(groups,true)
            totalCount.intValue = countFiles(this@ApkFileActivity)
            setSelectedCount(0)

            // Failures are the items without a success path, e.g. 5 selected and 3 deleted gives 2
            // and a toast.
            val deleteCount = imageInfoList.size - successPaths.size
            if (deleteCount > 0) {
                Toast.makeText(
                    this@ApkFileActivity,
                    "$deleteCount 个文件删除失败",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun handleBottomAction(action: FileCategoryBottomAction) {
        val selectedItems = adapter.selectedItems()
        // Every action requires at least one selected item; this guard is why later branches may
        // index the selection directly.
        if (selectedItems.isEmpty()) {
            Toast.makeText(this@ApkFileActivity, "请先选择文件", Toast.LENGTH_SHORT).show()
        } else {
            when (action) {

                FileCategoryBottomAction.Unzip -> {}
                FileCategoryBottomAction.Copy -> {
                    val selectedItems = adapter.selectedItems()
                    val paths = selectedItems.map { it.imgPath }
                    FileActions.start(this@ApkFileActivity, CopyAction(paths))
                }

                FileCategoryBottomAction.Rename -> {
                    // Rename works on one file only; the guard above ensures the selection is not
                    // empty, so index 0 below is valid.
                    if (adapter.selectedItems().size > 1) {
                        Toast.makeText(
                            this@ApkFileActivity,
                            "选中不能超过一个文件",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        val imgPath = adapter.selectedItems()[0].imgPath
                        val file = File(imgPath)
                        val name = file.name
                        navigator.showRenameDialog(this@ApkFileActivity, imgPath, RenameCallback(this@ApkFileActivity, 1))
                        
                    }

                }

                // Zip passes only the selected paths; the two null arguments are forwarded as
                // given.
                FileCategoryBottomAction.Zip -> {
                    val selectedItems = adapter.selectedItems()
                    val paths = selectedItems.map { it.imgPath }
                    val pendingAction = ZipAction(paths, null, null)
                    FileActions.start(this, pendingAction)
                }

                // Delete only opens the confirm dialog; the actual removal runs through the
                // screen's delete callback.
                FileCategoryBottomAction.Delete -> {
                    showDeleteDialog.value = true
                }

                // Sharing sends exactly one file as a content URI through the system chooser.
                FileCategoryBottomAction.Share -> {
                    val selectedItems = adapter.selectedItems()
                    if (selectedItems.size > 1) {
                        Toast.makeText(
                            this@ApkFileActivity,
                            "多个文件无法分享，请进行单个文件分享",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (selectedItems.isEmpty()) {
                        Toast.makeText(this@ApkFileActivity, "请选中要分享的文件", Toast.LENGTH_SHORT)
                            .show()
                    } else {
                        // FileProvider.getUriForFile throws unless a provider with this authority
                        // is declared and covers the file's directory.
                        val provider = applicationContext.packageName + ".provider"
                        val path =  selectedItems[0].imgPath
                        val f = FileProvider.getUriForFile(
                            this@ApkFileActivity,
                            provider,
                            File(path)
                        )
                        val intent = Intent(Intent.ACTION_SEND).apply {
                            type = navigator.getMimeType(selectedItems[0].imgPath)
                            // Without the read grant the receiving app could not open the content
                            // URI.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            putExtra(Intent.EXTRA_STREAM, f)
                        }.also {
                            startActivity(Intent.createChooser(it, "share"))

                        }
                        // Posted after the chooser starts, whatever target the user then picks.
                        appEvents.events.tryEmit(ShareEvent(false, 0))
                    }
                }
            }
        }
    }

}
