/*
 * State of the library tab and the library picker: the section shown (album, imported, app files,
 * results, local folders), its source app, format chip, sort and keyword, which together make the
 * index query; the files it yields after the format filter; edit mode and selection; child counts
 * of the folders listed; the add-files flow and its messages; global search; the audio file opened
 * in the tab.
 */
package unzip.shartine.mobile.feature.filemanage.library

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import unzip.shartine.mobile.core.common.analytics.Analytics
import unzip.shartine.mobile.core.designsystem.sort.SortOrder
import unzip.shartine.mobile.core.fileops.FileOperations
import unzip.shartine.mobile.core.fileops.FileOpsPage
import unzip.shartine.mobile.core.fileops.ui.FileActionsController
import unzip.shartine.mobile.core.filescan.index.FileEntry
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.core.filescan.index.FileKind
import unzip.shartine.mobile.core.filescan.index.IndexedFile
import unzip.shartine.mobile.core.filescan.index.ManagedKind
import unzip.shartine.mobile.feature.filemanage.appfiles.AppSource

/** The query the library list is built from, read from the view model's state. */
data class LibraryQuery(val currentEntry: LibraryEntry, val currentSource: AppSource, val sort: SortOrder, val keyword: String, val formatIndex: Int) {
    constructor(vm: LibraryViewModel) : this(vm.currentEntry, vm.currentSource, vm.sort, vm.keyword, vm.formatIndex)
}

/** A global search: the text searched, the text typed when it started, and the hits by section. */
data class SearchState(
    val query: String,
    val originalQuery: String? = null,
    val searching: Boolean = true,
    val groups: List<Pair<LibraryEntry, List<IndexedFile>>> = emptyList(),
)

object LibraryFilters {
    val resultKinds: Set<ManagedKind> = setOf(ManagedKind.UNZIP, ManagedKind.COMPRESS, ManagedKind.SLIM)
}

object LibraryGrouping {
    fun entryFor(file: IndexedFile): LibraryEntry = when {
        file.managedKind == ManagedKind.IMPORT -> LibraryEntry.IMPORTED
        file.managedKind in LibraryFilters.resultKinds -> LibraryEntry.RESULTS
        AppSource.entries.any { it.origin == file.source } -> LibraryEntry.APPS
        file.kind == FileKind.IMAGE || file.kind == FileKind.VIDEO -> LibraryEntry.ALBUM
        else -> LibraryEntry.LOCAL
    }
}

internal val FileEntry.isLocalDir: Boolean get() = isDirectory
internal val FileEntry.absolutePath: String get() = path

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class LibraryViewModel @Inject constructor(
    internal val fileIndex: FileIndex,
    internal val fileOperations: FileOperations,
    internal val analytics: Analytics,
) : ViewModel() {
    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    var currentEntry by mutableStateOf(LibraryEntry.ALBUM)
    var currentSource by mutableStateOf(AppSource.WECHAT)
    var sort by mutableStateOf(SortOrder.TimeNewest)
    var keyword by mutableStateOf("")
    var formatIndex by mutableIntStateOf(0)
    /** The extraction root whose folders count as results; none is set by default. */
    var currentRoot: String? = null
    private val query = MutableStateFlow<LibraryQuery?>(null)
    private val filter = MutableStateFlow(Triple(currentEntry, currentSource, formatIndex))
    val files = MutableStateFlow<List<FileEntry>>(emptyList())
    val itemCounts = MutableStateFlow<Map<Long, Int>>(emptyMap())
    val refreshCount = MutableStateFlow(0)
    private val selected = MutableStateFlow<Set<Long>>(emptySet())
    val selection: StateFlow<Set<Long>> get() = selected
    val selectedIds: Set<Long> get() = selected.value
    val editing = MutableStateFlow(false)
    val selectedFile = MutableStateFlow<IndexedFile?>(null)
    internal val _areFilesLoaded = MutableStateFlow(false)
    val areFilesLoaded: StateFlow<Boolean> get() = _areFilesLoaded
    val addingInProgress = MutableStateFlow(false)
    internal val _addSuccessMessage = MutableStateFlow<String?>(null)
    internal val _addFailureMessage = MutableStateFlow<String?>(null)
    val addSuccessMessage: StateFlow<String?> get() = _addSuccessMessage
    val addFailureMessage: StateFlow<String?> get() = _addFailureMessage
    internal val _pendingFolderName = MutableStateFlow<String?>(null)
    val pendingFolderName: StateFlow<String?> get() = _pendingFolderName
    var foldersBefore: Set<String>? = null
    val searchState = MutableStateFlow<SearchState?>(null)
    val globalSearch = LibraryGlobalSearch(this)
    /** Runs the tab's file actions (new folder); its Done goes to onOperationDone. */
    internal val operationEvents = FileActionsController(fileOperations, viewModelScope) { FileOpsPage.LIBRARY }

    init {
        viewModelScope.launch { observeInit() }
        viewModelScope.launch {
            query.filterNotNull()
                .transformLatest { flatMapQuery(this, it) }
                .combine(filter, ::filterFiles)
                .onEach { onFilesLoaded() }
                .collect { files.value = it }
        }
        viewModelScope.launch {
            selected.combine(files, ::selectedOrPrevious)
                .mapLatest(::selectedWithFiles)
                .collect(::applySelection)
        }
        viewModelScope.launch {
            files.combine(refreshCount, ::folderItemCounts)
                .mapLatest(::folderItemCountsOf)
                .collect { itemCounts.value = it }
        }
    }

    fun onQueryChanged(query: LibraryQuery) {
        this.query.value = query
        filter.value = Triple(currentEntry, currentSource, formatIndex)
    }

    fun refresh() {
        viewModelScope.launch { refreshIndex() }
    }

    fun updateEntries() {
        refreshCount.value += 1
    }

    fun setSelectedIds(ids: Set<Long>) {
        selected.value = ids
    }

    fun toggle(file: IndexedFile) {
        selected.value = if (file.id in selected.value) selected.value - file.id else selected.value + file.id
    }

    fun exitEdit() {
        editing.value = false
        selected.value = emptySet()
    }

    /** Adds the selected files to [target]. */
    fun addSelected(target: String) {
        val chosen = files.value.filter { it.id in selected.value }
        if (chosen.isEmpty()) return
        addingInProgress.value = true
        viewModelScope.launch { confirmAdd(chosen, target) }
    }

    private val librarySearch by lazy {
        LibrarySearch(viewModelScope, fileIndex, currentRoot, fileOperations.rootPath()) { groups ->
            searchState.value = searchState.value?.copy(searching = false, groups = groups)
        }
    }

    fun search(word: String) {
        val state = SearchState(word.trim(), originalQuery = word)
        searchState.value = state
        librarySearch.state = state
        globalSearch.setExpanded(true)
        librarySearch.runGlobal(word.trim(), report = true)
    }

    /** The audio sheet covers the bottom navigation, which hides while it is open. */
    fun shouldHideBottomNav(): Boolean = selectedFile.value != null

    /** Back inside the tab: closes the audio sheet, the search, then edit mode; false when none was open. */
    fun handleBack(): Boolean = when {
        selectedFile.value != null -> { selectedFile.value = null; true }
        globalSearch.expanded.value -> { globalSearch.setExpanded(false); true }
        editing.value -> { exitEdit(); true }
        else -> false
    }
}

/** The global search panel: open or closed, and the search it shows. */
class LibraryGlobalSearch(private val vm: LibraryViewModel) {
    val expanded = MutableStateFlow(false)
    val query: SearchState? get() = vm.searchState.value

    fun setExpanded(open: Boolean) {
        expanded.value = open
        if (!open) vm.searchState.value = null
    }
}
