/*
 * Deletes the given image files on the IO dispatcher, then back in the fragment's scope drops the
 * removed paths from the catalog, the grouped items and the adapter, clears the selection and
 * reports any files that could not be removed.
 */
package unzip.shartine.mobile.feature.tencent.fragment

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import unzip.shartine.mobile.core.filelist.DocFileInfo

internal fun FragmentAppPhoto.deleteSelectedItem(imageInfoList: List<DocFileInfo>) {
    lifecycleScope.launch {
        val deleted = withContext(Dispatchers.IO) {
            // A set of paths is returned, so the membership checks used to prune the categories
            // below are hash lookups.
            val set = HashSet<String>()
            for (info in imageInfoList) {
                val file = File(info.imgPath)
                // A file that is already gone counts as deleted
                val deletedPath = if (file.delete() || !file.exists()) {
                    info.imgPath
                } else {
                    null
                }
                if (deletedPath != null) set.add(deletedPath)
            }
            set
        }

        fileCatalogRepository.removeFiles(deleted)
        items.forEach { category -> category.infos.removeAll { it.imgPath in deleted } }
        // Runs after paths are pruned, so a category whose last image was deleted disappears from
        // the list rather than showing up empty.
        items.removeAll { it.infos.isEmpty() }
        imageInfoList.forEach { it.select = false }

        adapter.submit(getFilteredItems(), true)
        updateSelectCount(0)

        // For example, five items chosen with three paths in the set gives two failures and one
        // toast.
        val failureCount = imageInfoList.size - deleted.size
        if (failureCount > 0) {
            Toast.makeText(requireContext(), "$failureCount 个文件删除失败", Toast.LENGTH_SHORT).show()
        }
    }
}
