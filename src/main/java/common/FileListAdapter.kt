/*
 * The grouped file list the category screens draw: the groups shown now and which files are
 * selected (each file's select flag). Changes bump a version the Compose screen reads, so it redraws.
 * Taps go to the listener: a tap in selection mode toggles the file, otherwise opens it. The
 * screens name the same calls setItems/update/refresh/submit and selectedItems/getSelectedFiles/selected.
 */
package common

import android.content.Context
import androidx.compose.runtime.mutableIntStateOf
import unzip.shartine.mobile.core.filelist.DocFileInfo

interface FileListListener {
    fun openFile(file: DocFileInfo)
    fun onSelectionChanged(file: DocFileInfo)
}

class FileListAdapter(private val context: Context, groups: ArrayList<FileGroup>) {
    var items: ArrayList<FileGroup> = groups
        private set
    var listener: FileListListener? = null
    var rowStyle: Any? = null
    var limitCallback: Any? = null
    var actionCallback: Any? = null
    var comparator: Any? = null
    var callback: Any? = null
    var itemCallback: Any? = null
    val version = mutableIntStateOf(0)

    fun updateItems(groups: ArrayList<FileGroup>, selectMode: Boolean) {
        items = groups
        version.intValue++
    }

    fun setItems(groups: ArrayList<FileGroup>, selectMode: Boolean) = updateItems(groups, selectMode)
    fun update(groups: ArrayList<FileGroup>, selectMode: Boolean) = updateItems(groups, selectMode)
    fun refresh(groups: ArrayList<FileGroup>, selectMode: Boolean) = updateItems(groups, selectMode)

    fun visibleFiles(): List<DocFileInfo> = items.flatMap { it.files }

    fun selectedFiles(): List<DocFileInfo> = visibleFiles().filter { it.select }
    fun selectedItems() = selectedFiles()
    fun getSelectedFiles() = selectedFiles()
    fun selected() = selectedFiles()
    fun submit(groups: ArrayList<FileGroup>, selectMode: Boolean) = updateItems(groups, selectMode)

    fun toggle(file: DocFileInfo) {
        file.select = !file.select
        version.intValue++
        listener?.onSelectionChanged(file)
    }
}

/** Row style id the document list passes; the list draws one style. */
class RowStyle(val id: Int)

/** The R8 lambda ids the other category screens pass for their limit, action, order and item callbacks. */
class ItemLimit(val id: Int)
class ActivityRef(val activity: Any, val id: Int)
class ItemComparator(val id: Int)
class AdapterCallback(val id: Int)
