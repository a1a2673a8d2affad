/*
 * The chat-app tab of the source app's images (FragmentAppPhoto in its extension files): it loads
 * them when its view is made (FragmentAppPhotoLoadImages), redraws them on filter changes and
 * reloads after a clean (FragmentAppPhotoObserve*), runs the host's bottom-bar actions
 * (PhotoBottomActionHandler) and deletes the selection after a confirmation
 * (FragmentAppPhotoDeleteSelectedItem).
 */
package unzip.shartine.mobile.feature.tencent.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.lifecycleScope
import common.AppEvent
import common.FileCatalogRepository
import common.FileGroup
import common.FileListAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import shared.AppEvents
import shared.FilterStore
import shared.ScreenNavigator
import unzip.shartine.mobile.core.filelist.DocFileInfo
import unzip.shartine.mobile.feature.filemanage.util.FileManageUtils

/**
 * Hilt_FragmentAppImage injects the four lateinit properties below during onAttach, so they must
 * not be read before the fragment is attached.
 */
@AndroidEntryPoint
class FragmentAppImage : Hilt_FragmentAppImage() {
    @Inject lateinit var fileRepository: FileCatalogRepository
    @Inject lateinit var appEvents: AppEvents
    @Inject lateinit var filterStore: FilterStore
    @Inject lateinit var navigator: ScreenNavigator

    val fileCatalogRepository get() = fileRepository
    /**
     * Lazy because requireContext() throws before attach; the first access comes from
     * onCreateView, once a context exists.
     */
    val adapter by lazy { FileListAdapter(requireContext(), ArrayList()) }
    /**
     * Holds the unfiltered groups; getFilteredItems derives the shown list from it on every call
     * rather than changing it.
     */
    var items = ArrayList<FileGroup>()
    /**
     * Read again on each access; it is 0 when the fragment has no arguments, and Bundle.getInt
     * also returns 0 when the "source" key is absent.
     */
    val sourceType get() = arguments?.getInt("source") ?: 0
    /**
     * Starts true, so the first frame shows the loading state until a load finishes.
     */
    val isLoading = mutableStateOf(true)
    var selectMode = false
    /**
     * A new Settings is built on each access, and its lambda reads the adapter's selection count
     * when it is called, not when Settings is built.
     */
    val settings get() = Settings(0) { adapter.selectedItems().size }
    /**
     * Setting this to true opens the confirmation through the snapshotFlow in onViewCreated; both
     * dialog buttons set it back to false.
     */
    val showDeleteDialog = mutableStateOf(false)
    private val selectCount = mutableStateOf(0)

    val appEventObserver = AppEventObserver()

    /** A clean removed files: read the images again. */
    inner class AppEventObserver {
        fun onAppEvent(event: AppEvent) {
            // The fragment's lifecycleScope is used, not the view's, so the reload is cancelled
            // only when the fragment is destroyed.
            if (event is AppEvent.CleanResult) lifecycleScope.launch { loadImages() }
        }
    }

    /**
     * The filter is applied to the current value of filterStore.changes, so a later filter change
     * needs a fresh call to take effect.
     */
    fun getFilteredItems(): ArrayList<FileGroup> = filterGroups(items, filterStore.changes.value)

    fun updateSelectCount(count: Int) {
        selectCount.value = count
    }

    fun refreshList(autoSelect: Boolean) {
        // Resubmits the whole filtered list with the current selectMode; the adapter is given a
        // new list on each call.
        adapter.submit(getFilteredItems(), selectMode)
    }

    /** After a rename, lists the images again so the new name shows. */
    fun handleRenameCheck(dialog: Any?, newName: String, item: DocFileInfo) {
        // Reloads the full list rather than patching the single renamed entry.
        lifecycleScope.launch { loadImages() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        fileListView(adapter, navigator) { selectMode }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every coroutine below runs in the view's lifecycle, so all of them stop when the view is
        // destroyed and start again when onViewCreated runs for a new view.
        val scope = viewLifecycleOwner.lifecycleScope
        scope.launch { loadImages() }
        scope.launch { observeAppEvents() }
        scope.launch { observeFilter() }
        scope.launch {
            // selectMode is set before the handler runs, so the action already sees the new mode.
            appEvents.events.filterIsInstance<CheckStateEvent>().collect {
                selectMode = it.show
                PhotoBottomActionHandler(this@FragmentAppImage)(it.action)
            }
        }
        scope.launch {
            // snapshotFlow emits only when the value changes, and filter lets only true through;
            // setting true while it is already true shows no second dialog.
            snapshotFlow { showDeleteDialog.value }.filter { it }.collect {
                // The count in the message is read when the dialog opens; confirming resets the
                // flag first and then deletes whatever the adapter has selected at that moment.
                FileManageUtils.showConfirmDialog(requireActivity(), "确认删除", "确定要删除 ${adapter.selectedItems().size} 个文件吗？",
                    "取消", "删除", { showDeleteDialog.value = false; deleteSelectedItem(adapter.selectedItems()) }, { showDeleteDialog.value = false })
            }
        }
    }

    companion object {
        /**
         * Maps each file to its imgPath and keeps the order; for example, two files give a list of
         * two paths.
         */
        fun toArrayList(files: List<DocFileInfo>): ArrayList<String> = files.mapTo(ArrayList()) { it.imgPath }
    }
}
