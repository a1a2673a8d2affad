/*
 * The slim flow's state: the kind it slims (from the launching intent), the files chosen for it,
 * how many handed-over files it had to skip, and whether the first load is done. The files are
 * kept by id in the saved state, so a recreated screen reloads the same ones.
 */
package unzip.shartine.mobile.feature.home.slim

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unzip.shartine.mobile.core.filescan.index.FileEntry
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.core.filescan.index.byPath
import unzip.shartine.mobile.core.slimming.FileSlimmer

@HiltViewModel
class SlimFlowViewModel @Inject constructor(
    internal val savedState: SavedStateHandle,
    internal val fileIndex: FileIndex,
) : ViewModel() {
    val filter: FileSlimmer.Category =
        savedState.get<String>("slim_kind")?.let { runCatching { FileSlimmer.Category.valueOf(it) }.getOrNull() }
            ?: FileSlimmer.Category.IMAGE
    val skippedCount = MutableStateFlow(0)
    val loaded = MutableStateFlow(false)
    private val _files = MutableStateFlow<List<FileEntry>>(emptyList())
    val files: StateFlow<List<FileEntry>> = _files

    internal fun setFiles(entries: List<FileEntry>) {
        _files.value = entries
        savedState["slim_flow_ids"] = entries.map { it.id }.toLongArray()
    }

    fun remove(entry: FileEntry) = setFiles(files.value - entry)

    fun picked(ids: LongArray) {
        viewModelScope.launch { onPicked(ids) }
    }
}

/** The index id of a handed-over path written another way (e.g. /sdcard/... for the storage root). */
internal suspend fun FileIndex.resolveId(name: String): Long? =
    runCatching { File(name).canonicalPath }.getOrNull()?.takeIf { it != name }?.let { byPath(it)?.id }
