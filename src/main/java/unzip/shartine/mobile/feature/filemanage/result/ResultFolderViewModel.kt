/*
 * State of the result folder screen: the folder it started in (extra result_folder_path), the
 * folder now shown, its entries, and the empty and error states. Folders open in place; back
 * climbs to the parent until the start folder is reached.
 */
package unzip.shartine.mobile.feature.filemanage.result

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.FolderEntry
import common.ResultEntry
import common.ResultEntry.FileEntry
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import shared.IoDispatcherModule
import unzip.shartine.mobile.core.filescan.index.FileIndex

@HiltViewModel
class ResultFolderViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    internal val fileIndex: FileIndex,
) : ViewModel() {
    internal val dispatcher: CoroutineDispatcher = IoDispatcherModule.ioDispatcher()
    internal val initialDir: String = savedStateHandle.get<String>("result_folder_path").orEmpty()
    val currentDir = MutableStateFlow(initialDir)
    val entries = MutableStateFlow<List<ResultEntry>>(emptyList())
    val loaded = MutableStateFlow(false)
    val showEmpty = MutableStateFlow(false)
    val errors = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val openRequests = MutableSharedFlow<FileEntry>(extraBufferCapacity = 1)

    fun refresh() {
        viewModelScope.launch { reload(currentDir.value) }
    }

    fun openFolder(entry: FolderEntry) {
        currentDir.value = entry.path
        refresh()
    }

    fun openFile(entry: FileEntry) {
        openRequests.tryEmit(entry)
    }

    /** Goes to the parent folder; false at the start folder. */
    fun back(): Boolean {
        if (currentDir.value == initialDir) return false
        currentDir.value = File(currentDir.value).parent ?: initialDir
        refresh()
        return true
    }

    internal fun reportError() {
        errors.tryEmit(Unit)
    }
}
