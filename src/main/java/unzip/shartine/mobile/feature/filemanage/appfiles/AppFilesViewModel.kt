/*
 * State of the app files screen for one source app (extra app_source): the files found in that
 * app's folders, narrowed by search text and format and ordered by the chosen sort; the edit mode
 * and its selection; the audio file opened in the screen. The first scan runs when the view model
 * is made; the file list follows the index, so files the scan records show up as they land.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

import android.os.Environment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unzip.shartine.mobile.core.designsystem.sort.SortOrder
import unzip.shartine.mobile.core.filescan.index.FileEntry
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.core.filescan.index.IndexedFile
import unzip.shartine.mobile.core.ui.fileaccess.FileAccessState
import unzip.shartine.mobile.fileaccess.FileAccessHelper

/** The import tutorial offered for a source app, named as the tutorial list names it. */
data class AppFilesTutorial(val tutorialSource: String?)

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class AppFilesViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    internal val fileIndex: FileIndex,
    internal val fileAccess: FileAccessHelper,
) : ViewModel() {
    val externalReceive: AppSource =
        AppSource.entries.firstOrNull { it.name == savedStateHandle.get<String>("app_source") } ?: AppSource.DOWNLOAD
    val tutorial = AppFilesTutorial(externalReceive.title)
    val keyword = MutableStateFlow("")
    val sortOrder = MutableStateFlow(SortOrder.TimeNewest)
    val format = MutableStateFlow(AppFormat.ALL)
    val files = MutableStateFlow<List<FileEntry>>(emptyList())
    val entries: List<FileEntry> get() = files.value
    val selectedIds = MutableStateFlow<Set<Long>>(emptySet())
    val selection get() = selectedIds
    val editing = MutableStateFlow(false)
    val showingSelected = MutableStateFlow(false)
    val selectedFile = MutableStateFlow<IndexedFile?>(null)
    val audioPreview get() = selectedFile
    /** True once the index has handed a list over. */
    val loading = MutableStateFlow(false)
    val refreshing = MutableStateFlow(false)
    val accessGranted = MutableStateFlow(false)
    /** The paths the last scan found in the source's folders. */
    val allPaths = mutableListOf<String>()

    init {
        viewModelScope.launch { AppFilesInitialScan(this@AppFilesViewModel)(this) }
        viewModelScope.launch {
            combine(keyword, sortOrder, ::Pair)
                .transformLatest { AppFilesSearchTransform(this@AppFilesViewModel)(this, it) }
                .onEach(AppFilesLoadingFlag(this@AppFilesViewModel)::invoke)
                .combine(format) { list, f -> AppFilesFormatFilter()(list, f) }
                .collect { files.value = it }
        }
        viewModelScope.launch {
            selectedIds.combine(files) { ids, list -> AppFilesSelectedIds()(ids, list) }
                .mapLatest(AppFilesSelectionIndexer(this@AppFilesViewModel)::invoke)
                .collect(AppFilesSelectionUpdater(this@AppFilesViewModel)::invoke)
        }
    }

    /** Walks the source's folders into the index; without refresh only when nothing was found yet. */
    suspend fun scan(refresh: Boolean) {
        fileAccess.refresh()
        accessGranted.value = fileAccess.state.value == FileAccessState.GRANTED
        if (!accessGranted.value || (!refresh && allPaths.isNotEmpty()) || refreshing.value) return
        refreshing.value = true
        try {
            val found = withContext(Dispatchers.IO) { externalReceive.files(Environment.getExternalStorageDirectory()) }
            allPaths.clear()
            allPaths += found
            fileIndex.registerFrom(externalReceive.origin, found)
        } finally {
            refreshing.value = false
        }
    }

    fun refresh(autoScan: Boolean = true) {
        viewModelScope.launch { scan(refresh = autoScan) }
    }

    suspend fun loadFiles() = AppFilesRefreshScan(this)(viewModelScope)

    fun isEditing(): Boolean = editing.value

    fun selectedIds(): Set<Long> = selectedIds.value

    fun currentSelection(): Set<Long> = selectedIds.value

    fun toggle(file: IndexedFile) {
        selectedIds.value = if (file.id in selectedIds.value) selectedIds.value - file.id else selectedIds.value + file.id
    }

    fun showSelected(show: Boolean) {
        showingSelected.value = show
    }

    fun exitEdit() {
        editing.value = false
        showingSelected.value = false
        selectedIds.value = emptySet()
    }
}
