/*
 * State of the local folder screen: the folder shown (starting at extra local_folder_path), its
 * entries, search, edit mode and selection, the folder to focus after one is made, and the audio
 * file opened in the screen, and the file actions (new folder, add files) on the folder shown. A
 * change of folder reloads the listing.
 */
package unzip.shartine.mobile.feature.filemanage.local

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unzip.shartine.mobile.core.fileops.FileOperations
import unzip.shartine.mobile.core.fileops.FileOpsPage
import unzip.shartine.mobile.core.fileops.ui.FileActionsController
import unzip.shartine.mobile.core.filescan.index.IndexedFile
import unzip.shartine.mobile.core.filescan.index.byIds

@HiltViewModel
class LocalFolderViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    internal val directoryLoader: LocalFileSource,
    fileOperations: FileOperations,
) : ViewModel() {
    val startDir: String = savedStateHandle.get<String>("local_folder_path").orEmpty()
    private var dir by mutableStateOf(startDir)
    var currentFolder: IndexedFile? = null
    val entries = MutableStateFlow<List<IndexedFile>>(emptyList())
    val breadcrumbs = MutableStateFlow<List<String>>(emptyList())
    val isLoading = MutableStateFlow(true)
    val focusNew = MutableStateFlow(false)
    val focusName = MutableStateFlow<String?>(null)
    val keyword = MutableStateFlow("")
    val isSearching = MutableStateFlow(false)
    val editMode = MutableStateFlow(false)
    val selectedOnly = MutableStateFlow(false)
    private val selected = MutableStateFlow<Set<Long>>(emptySet())
    val selection: StateFlow<Set<Long>> get() = selected
    val playingAudio = MutableStateFlow<IndexedFile?>(null)
    val audioPreview get() = playingAudio
    internal val fileOps = FileActionsController(fileOperations, viewModelScope) { FileOpsPage.LOCAL_FOLDER }

    val visibleEntries: StateFlow<List<IndexedFile>> =
        combine(entries, keyword, selectedOnly, selected) { list, word, only, ids ->
            list.filter { (word.isBlank() || it.name.contains(word.trim(), ignoreCase = true)) && (!only || it.id in ids) }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    init {
        viewModelScope.launch { collectStateChanges() }
    }

    fun currentDir(): String = dir

    fun openFolder(path: String) {
        dir = path
    }

    /** Goes up one folder; false at the folder the screen started in. */
    fun back(): Boolean {
        if (dir == startDir) return false
        dir = File(dir).parent ?: startDir
        return true
    }

    suspend fun reload(dir: String) = reloadDirectory(dir)

    fun reload() {
        viewModelScope.launch { reloadDirectory(currentDir()) }
    }

    fun reloadCurrent() = reload()

    /** Copies the files picked for add-files (their index ids) into the folder shown. */
    fun addFiles(ids: LongArray) {
        val target = currentDir()
        viewModelScope.launch { fileOps.confirmAddFiles(target, directoryLoader.fileIndex.byIds(ids.toList())) }
    }

    fun keepsStateOnFailure(): Boolean = entries.value.isNotEmpty()

    fun selectedIds(): Set<Long> = selected.value

    fun setSelectedIds(ids: Set<Long>) {
        selected.value = ids
    }

    fun setSelectedOnly(only: Boolean) {
        selectedOnly.value = only
    }

    fun toggleEntry(file: IndexedFile) {
        selected.value = if (file.id in selected.value) selected.value - file.id else selected.value + file.id
    }

    fun isInEditMode(): Boolean = editMode.value

    fun exitEditMode() {
        editMode.value = false
        selectedOnly.value = false
        selected.value = emptySet()
    }
}
