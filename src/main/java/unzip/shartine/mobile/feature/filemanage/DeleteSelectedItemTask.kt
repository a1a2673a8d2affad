/*
 * Deletes the chosen files off the main thread, then removes every path that is gone from the
 * catalog, the activity's master groups and the adapter's visible rows, and reports how many could
 * not be removed. Deletion runs on Dispatchers.IO; all list and state updates run back on the
 * lifecycle scope after it returns.
 */
package unzip.shartine.mobile.feature.filemanage

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import common.FileGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unzip.shartine.mobile.core.filelist.DocFileInfo
import unzip.shartine.mobile.core.filescan.internal.FileCatalogRepositoryImpl
import java.io.File

internal fun DocFileActivity.deleteSelectedItem(imageInfoList: List<DocFileInfo>) {
    lifecycleScope.launch {
        val deleted = withContext(Dispatchers.IO) {
            // A set, so a path listed twice is recorded once.
            val paths = HashSet<String>()
            for (file: DocFileInfo in imageInfoList) {
                // A file that is gone after the attempt counts as deleted
                val path: String? = if (File(file.imgPath).delete() || !File(file.imgPath).exists()) {
                    file.imgPath
                } else {
                    null
                }
                if (path != null) {
                    paths.add(path)
                }
            }
            paths
        }
        (fileRepository as FileCatalogRepositoryImpl).removeFiles(deleted)
        // Prunes the master list in place, then drops groups left empty, so countFiles and later
        // tab filters see the same state.
        for (group: FileGroup in groups) {
            group.files.removeAll { it.imgPath in deleted }
        }
        groups.removeAll { it.files.isEmpty() }
        for (file: DocFileInfo in imageInfoList) {
            file.select = false
        }
        val remaining = ArrayList<FileGroup>()
        // Rebuilt from adapter.items, so the user stays on the current tab's filtered view instead
        // of being shown the full list.
        for (group: FileGroup in adapter.items) {
            val files = ArrayList<DocFileInfo>(group.files.filter { it.imgPath !in deleted })
            val next: FileGroup? = if (files.isEmpty()) null else FileGroup(files, group.title, true)
            if (next != null) {
                remaining.add(next)
            }
        }
        adapter.updateItems(ArrayList<FileGroup>(remaining), true)
        fileCountState.intValue = countFiles()
        updateFileCount(0)

        // Example: 5 files requested and 3 paths confirmed gone gives a toast reporting 2
        // failures; no toast appears when all succeed.
        val failed = imageInfoList.size - deleted.size
        if (failed > 0) {
            Toast.makeText(
                this@deleteSelectedItem,
                failed.toString() + " 个文件删除失败",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
