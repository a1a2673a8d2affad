/*
 * Counts the view model's entries and shows a short toast saying the file list was updated,
 * skipping the toast when there are none.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

import android.content.Context
import android.widget.Toast

/** 文件数大于 0 时用 Toast 提示文件列表已更新。 */
private suspend fun notifyListUpdated(viewModel: AppFilesViewModel, context: android.content.Context) {
    val total: Int = viewModel.entries.count()
    if (total > 0) Toast.makeText(context, "文件列表已更新", Toast.LENGTH_SHORT).show()
}
