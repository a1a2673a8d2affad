/*
 * The home screen's state: the recent records (index rows the app produced) under the chosen
 * filter, search keyword and sort, the item counts of listed folders, and the edit mode with its
 * selection. The pieces of the pipeline live in the HomeViewModel* files of this package.
 */
package unzip.shartine.mobile.feature.home.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.StorageKeys
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import shared.PreferenceStore
import unzip.shartine.mobile.core.designsystem.sort.SortOrder
import unzip.shartine.mobile.core.fileops.FileOperations
import unzip.shartine.mobile.core.filescan.index.FileEntry
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.core.filescan.index.IndexedFile
import unzip.shartine.mobile.core.filescan.internal.FileCatalogRepositoryImpl

data class HomeUiState(
    val files: List<FileEntry> = emptyList(),
    val itemCounts: Map<Long, Int> = emptyMap(),
    val filter: RecentFilter = RecentFilter.ALL,
    val loaded: Boolean = false,
    val editing: Boolean = false,
    val selected: Set<Long> = emptySet(),
    val showSelectedOnly: Boolean = false,
)

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class HomeViewModel @Inject constructor(
    internal val fileIndex: FileIndex,
    internal val sync: FileCatalogRepositoryImpl,
    private val fileOperations: FileOperations,
    preferenceStore: PreferenceStore,
    internal val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {
    /** The folder extractions go to when the user chose one; its top-level items count as extracted. */
    internal val unzipFolder: String? = (preferenceStore.get(StorageKeys.OUTPUT) as String).ifEmpty { null }

    val pendingRecentFilter = MutableStateFlow(RecentFilter.ALL)
    val searching = MutableStateFlow(false)
    val keyword = MutableStateFlow("")
    val editing = MutableStateFlow(false)
    val selection = MutableStateFlow<Set<Long>>(emptySet())
    val submitCounter = MutableStateFlow(0)
    internal val refreshCount = MutableStateFlow(0)
    internal val filesLoaded = MutableStateFlow(false)
    private val sortOrder = MutableStateFlow(SortOrder.TimeNewest)
    private val selectedOnly = MutableStateFlow(false)

    val isSearchActive get() = searching
    val searchQuery get() = keyword
    internal val selectedState get() = selection
    /** Each applied recent-filter request asks the list to scroll to the records. */
    val scrollRequest: StateFlow<Int> get() = submitCounter

    val files: StateFlow<List<FileEntry>> = combine(pendingRecentFilter, keyword, sortOrder, ::Triple)
        .flatMapLatest { triple -> flow<Any?> { HomeViewModelSpecialFlatMapLatest1(this@HomeViewModel)(this, triple) } }
        .map { @Suppress("UNCHECKED_CAST") (it as List<FileEntry>) }
        .onEach { files() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private val itemCounts: StateFlow<Map<Long, Int>> = combine(files, refreshCount) { list, n -> list.folderItemCounts(n) }
        .mapLatest { loadItemCounts(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    val state: StateFlow<HomeUiState> = combine(
        combine(files, itemCounts, pendingRecentFilter, filesLoaded, ::HomeLists),
        editing, selection, selectedOnly,
    ) { lists, edit, selected, only ->
        HomeUiState(
            files = if (only) lists.files.filter { it.id in selected } else lists.files,
            itemCounts = lists.counts, filter = lists.filter, loaded = lists.loaded,
            editing = edit, selected = selected, showSelectedOnly = only,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, HomeUiState())

    private class HomeLists(val files: List<FileEntry>, val counts: Map<Long, Int>, val filter: RecentFilter, val loaded: Boolean)

    fun isEditMode(): Boolean = editing.value
    fun isSelectionMode(): Boolean = isEditMode()
    fun selectedIds(): Set<Long> = selection.value
    internal fun currentSelection(): Set<Long> = selection.value

    fun exitEdit() {
        editing.value = false
        selection.value = emptySet()
        selectedOnly.value = false
    }

    fun exitSelectionMode() = exitEdit()

    fun setSortOrder(order: SortOrder) {
        sortOrder.value = order
    }

    fun showSelectedOnly(only: Boolean) {
        selectedOnly.value = only
    }

    fun toggle(file: IndexedFile) {
        val current = selection.value
        selection.value = if (file.id in current) current - file.id else current + file.id
    }

    /** Selects every listed file, or drops them all when all are selected already. */
    fun toggleAll() {
        val ids = files.value.map { it.id }
        val current = selection.value
        selection.value = if (ids.isNotEmpty() && current.containsAll(ids)) current - ids.toSet() else current + ids
    }

    /** Selects the files with these ids along with everything already selected. */
    fun select(ids: Set<Long>) {
        viewModelScope.launch { countFolderFiles(selectedEntries(ids)) }
    }

    fun refresh() {
        viewModelScope.launch { scanRoots() }
    }

    /** Deletes the selected files; edit mode ends when all went, else the failed ones stay selected. */
    fun deleteSelected() {
        val chosen = files.value.filter { it.id in selection.value }
        viewModelScope.launch {
            val result = fileOperations.delete(chosen)
            if (result.failed.isEmpty()) exitEdit()
            else selection.value = selectedIds() - result.succeeded.map { it.id }.toSet()
        }
    }
}
