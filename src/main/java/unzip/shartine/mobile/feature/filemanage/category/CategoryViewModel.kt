/*
 * State of a category screen (extra category_type): the indexed files of one kind, narrowed by the
 * search keyword and, for documents, the document tab; sort order, edit mode and the selection; the
 * index sync that runs on the first visit, on refresh and on return; and the file actions on the
 * selection through FileActionsController, which keeps the index in step.
 */
package unzip.shartine.mobile.feature.filemanage.category

import android.os.Environment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import shared.IoDispatcherModule
import unzip.shartine.mobile.core.designsystem.sort.SortOrder
import unzip.shartine.mobile.core.fileops.FileOperations
import unzip.shartine.mobile.core.fileops.FileOpsPage
import unzip.shartine.mobile.core.fileops.ui.FileActionsController
import unzip.shartine.mobile.core.filescan.index.FileEntry
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.core.filescan.index.FileSort
import unzip.shartine.mobile.core.filescan.index.IndexedFile
import unzip.shartine.mobile.core.filescan.index.ManagedKind
import unzip.shartine.mobile.core.filescan.index.ScanRequest
import unzip.shartine.mobile.core.filescan.index.registerFolders
import unzip.shartine.mobile.core.filescan.index.sync

/**
 * Turns the screen's inputs into lists. keyword and sortOrder drive an index query, and the result
 * is cut down to folders or to the document tab. visibleFiles, selectedFiles and itemCounts are
 * derived from that result, and each starts eagerly in viewModelScope, so it lives as long as the
 * view model. scan puts a 30-second freshness window, kept in syncedAt, in front of index syncs
 * and reports its progress through refreshing. The selection is a set of index ids that toggle
 * changes and exitEdit clears.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class CategoryViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    internal val fileIndex: FileIndex,
    fileOperations: FileOperations,
) : ViewModel() {
    /** folders: the screen lists folders, so the storage root's folders are indexed too. */
    internal data class Settings(val folders: Boolean)

    /**
     * Matched against the enum names exactly: "VIDEO" gives VIDEO, while "video", an unknown name
     * or a missing extra all fall back to ARCHIVE.
     */
    val type: CategoryType = savedStateHandle.get<String>("category_type")
        ?.let { name -> CategoryType.entries.firstOrNull { it.name == name } } ?: CategoryType.ARCHIVE
    /**
     * True only on the FOLDER screen; it switches on root registration, the root parent path in
     * queries and the directories-only filter.
     */
    internal val settings = Settings(folders = type == CategoryType.FOLDER)
    internal val dispatcher: CoroutineDispatcher = IoDispatcherModule.ioDispatcher()
    internal val fileActions = FileActionsController(fileOperations, viewModelScope) { FileOpsPage.CATEGORY }

    val keyword = MutableStateFlow("")
    val sortOrder = MutableStateFlow(SortOrder.TimeNewest)
    val docFilter = MutableStateFlow(DocFilter.ALL)
    val editMode = MutableStateFlow(false)
    val isEditing: Boolean get() = editMode.value
    val selectedIds = MutableStateFlow<Set<Long>>(emptySet())
    /** Shows only the selected files. */
    val showSelected = MutableStateFlow(false)
    /** The audio file played in the screen's sheet. */
    val selectedFile = MutableStateFlow<IndexedFile?>(null)
    /**
     * Returns the same flow object as selectedFile, so a write through either name is seen under
     * both.
     */
    val audioPreview get() = selectedFile
    val scanResult = MutableStateFlow<String?>(null)
    val refreshing = MutableStateFlow(false)
    val busy: StateFlow<Boolean> = refreshing
    /** Set once the first list has arrived. */
    val isLoading = MutableStateFlow(false)
    val resultCount = MutableStateFlow(0)
    /** A return sync is running. */
    @Volatile
    var isSyncing = false
    /**
     * Stays 0 until a sync finishes, which keeps isUpToDate false before then.
     */
    private var syncedAt = 0L

    /**
     * flatMapLatest cancels a running query when the keyword or the sort order changes. The
     * document tab is combined after the query, so switching tabs refilters the last result
     * without querying again. The list is empty until the first result arrives.
     */
    val files: StateFlow<List<FileEntry>> = combine(keyword, sortOrder) { k, o -> k to o }
        .flatMapLatest { (k, o) -> queryFiles(k, o) }
        .map { list -> if (settings.folders) list.filter { it.isDirectory } else list }
        .combine(docFilter) { list, filter -> if (type == CategoryType.DOCUMENT) filterFiles(list, filter) else list }
        .onEach { applyLoadedFiles(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * With showSelected on, keeps the entries whose ids selectedOnly picks, in the list's own
     * order; ids outside the current list show nothing.
     */
    val visibleFiles: StateFlow<List<FileEntry>> = combine(files, selectedIds, showSelected) { list, ids, only ->
        if (only) selectedOnly(ids, list).let { chosen -> list.filter { it.id in chosen } } else list
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * mapLatest drops a lookup that is still running when the selection changes again; only the
     * second part of indexSelection's pair reaches the flow.
     */
    val selectedFiles: StateFlow<List<FileEntry>> = selectedIds
        .mapLatest { indexSelection(it) }
        .onEach { applySelection(it) }
        .map { it.second }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val itemCounts: StateFlow<Map<Long, Int>> = files.mapLatest { folderItemCounts(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    init {
        viewModelScope.launch { initialScan(firstVisit = savedStateHandle.get<Boolean>(KEY_VISITED) == null) }
        savedStateHandle[KEY_VISITED] = true
    }

    /**
     * A sync stays fresh for 30 seconds. Synced at 10 000 ms and checked at 25 000 ms gives 15 000
     * < 30 000, so true; checked at 45 000 ms it gives false.
     */
    fun isUpToDate(): Boolean = System.currentTimeMillis() - syncedAt < UP_TO_DATE_MILLIS

    /** Syncs the index with storage; without force only when it is not up to date. */
    internal suspend fun scan(force: Boolean) {
        if (!force && isUpToDate()) return
        // Cleared in finally, so a failing sync does not leave the screen refreshing.
        refreshing.value = true
        try {
            if (settings.folders) registerRootFolders()
            fileIndex.sync()
            // Set only after sync returns without throwing, so after a failed sync the next call
            // tries again.
            syncedAt = System.currentTimeMillis()
            // Only a forced scan reports. The count is the size of whatever list files holds when
            // the sync returns.
            if (force) scanResult.value = "已同步，共 ${files.value.size} 个文件"
        } finally {
            refreshing.value = false
        }
    }

    internal suspend fun registerRootFolders() {
        fileIndex.registerFolders(Environment.getExternalStorageDirectory().path, ManagedKind.IMPORT)
    }

    /**
     * For IMAGE with keyword "a" and NameAscending, this gives kinds {IMAGE}, no parent path and
     * NAME_ASCENDING. For FOLDER, kinds is null and parentPath is the storage root.
     */
    internal fun buildRequest(filter: String, order: SortOrder): ScanRequest = ScanRequest(
        kinds = type.kind?.let { setOf(it) },
        parentPath = if (settings.folders) Environment.getExternalStorageDirectory().path else null,
        keyword = filter,
        sort = when (order) {
            SortOrder.TimeNewest -> FileSort.TIME_NEWEST
            SortOrder.TimeOldest -> FileSort.TIME_OLDEST
            SortOrder.NameAscending -> FileSort.NAME_ASCENDING
            SortOrder.NameDescending -> FileSort.NAME_DESCENDING
        },
    )

    fun toggle(file: IndexedFile) {
        // Removes an id that is already selected and adds any other. Toggling 5 in {3, 5} gives
        // {3}, and toggling 7 gives {3, 5, 7}. A new set is assigned so the flow emits.
        selectedIds.value = selectedIds.value.let { if (file.id in it) it - file.id else it + file.id }
    }

    fun setSelectMode(selectedOnly: Boolean) {
        showSelected.value = selectedOnly
    }

    /**
     * Leaving edit mode also drops the selected-only view and the selection, which in turn empties
     * selectedFiles.
     */
    fun exitEdit() {
        editMode.value = false
        showSelected.value = false
        selectedIds.value = emptySet()
    }

    private companion object {
        const val KEY_VISITED = "category_visited"
        const val UP_TO_DATE_MILLIS = 30_000L
    }
}
