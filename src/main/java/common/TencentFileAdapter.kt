/*
 * The flat file list of a chat-app tab: the files shown now, whether the tab is selecting, and
 * which files are selected (each file's select flag; selectedPositions follows the taps). refresh
 * takes the files of the groups the tab holds. Changes bump a version the Compose list reads.
 */
package common

import androidx.compose.runtime.mutableIntStateOf
import unzip.shartine.mobile.core.filelist.DocFileInfo

class TencentFileAdapter(private val groups: () -> List<FileGroup> = { emptyList() }) {
    var items = ArrayList<DocFileInfo>()
    var selectMode = false
    val selectedPositions = HashSet<Int>()
    val version = mutableIntStateOf(0)
    val selectedItems: List<DocFileInfo> get() = items.filter { it.select }

    fun refresh(page: Int, editing: Boolean) {
        items = groups().flatMapTo(ArrayList()) { it.files }
        selectMode = editing
        notifyDataSetChanged()
    }

    fun notifyDataSetChanged() {
        version.intValue++
    }

    fun toggleSelection(position: Int) {
        val item = items.getOrNull(position) ?: return
        item.select = !item.select
        if (item.select) selectedPositions.add(position) else selectedPositions.remove(position)
        notifyDataSetChanged()
    }

    fun selectAll() {
        items.forEachIndexed { i, item -> item.select = true; selectedPositions.add(i) }
        notifyDataSetChanged()
    }
}
