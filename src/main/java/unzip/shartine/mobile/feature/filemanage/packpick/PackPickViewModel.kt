/*
 * State of the pack picker: the listed files for the current tab, chip, sort and keyword (queried
 * from the file index by SpecialTransform), the chosen entries in pick order, and the folder item
 * counts. Extras: pack_pick_mode (picker mode, returns ids), pack_category (a slim category that
 * narrows the files), pack_folder_path (an extract folder offered under folders), pack_pick_ids
 * (entries chosen before).
 */
package unzip.shartine.mobile.feature.filemanage.packpick

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.PackState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import shared.IoDispatcherModule
import unzip.shartine.mobile.core.designsystem.sort.SortOrder
import unzip.shartine.mobile.core.fileops.FileOperations
import unzip.shartine.mobile.core.filescan.index.FileEntry
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.core.slimming.FileSlimmer

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class PackPickViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    internal val fileIndex: FileIndex,
    internal val fileOps: FileOperations,
) : ViewModel() {
    val pickerMode: String? = savedStateHandle["pack_pick_mode"]
    internal val category: FileSlimmer.Category? = savedStateHandle.get<String>("pack_category")
        ?.let { name -> FileSlimmer.Category.entries.firstOrNull { it.name == name } }
    internal val folderPath: String? = savedStateHandle["pack_folder_path"]
    internal val dispatcher: CoroutineDispatcher = IoDispatcherModule.ioDispatcher()

    /** A message the screen shows once, then clears. */
    val message = mutableStateOf<String?>(null)
    val state = MutableStateFlow(PackState(PackEntry.FILES, SortOrder.TimeNewest, "", 0))
    val chosen = MutableStateFlow<Map<Long, FileEntry>>(emptyMap())
    val filesReady = MutableStateFlow(false)

    val files: StateFlow<List<FileEntry>> = state
        .transformLatest<PackState, List<FileEntry>> { SpecialTransform(this@PackPickViewModel).transform(this, it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val itemCounts: StateFlow<Map<Long, Int>> = files.mapLatest { FolderItemCounts(this)(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    init {
        savedStateHandle.get<LongArray>("pack_pick_ids")?.let { ids ->
            viewModelScope.launch { ChosenEntriesLoader(this@PackPickViewModel, ids.toList()).run() }
        }
    }

    fun selected(): Map<Long, FileEntry> = chosen.value

    internal fun setFiles(entries: Map<Long, FileEntry>) {
        chosen.value = entries
    }

    fun toggle(entry: FileEntry) {
        chosen.value = chosen.value.let { if (entry.id in it) it - entry.id else it + (entry.id to entry) }
    }

    fun refresh() {
        viewModelScope.launch { RefreshTask(this@PackPickViewModel).run() }
    }

    /** The chosen entries still on disk, in pick order; null (with a message) when none is left. */
    suspend fun loadSelection(): List<FileEntry>? {
        val missing = MissingIdsFinder(this).run()
        if (missing.isNotEmpty()) {
            chosen.value = chosen.value - missing.toSet()
            message.value = "${missing.size} 个文件已不存在，已取消选择"
        }
        val entries = selected().values.toList()
        if (entries.isEmpty()) {
            if (missing.isEmpty()) message.value = "请先选择文件"
            return null
        }
        return entries
    }
}
