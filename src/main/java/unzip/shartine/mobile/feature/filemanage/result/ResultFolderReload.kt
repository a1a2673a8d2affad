/*
 * Loads on the dispatcher, then applies the result only if dir is still the current directory.
 */
package unzip.shartine.mobile.feature.filemanage.result

import kotlinx.coroutines.withContext

internal suspend fun ResultFolderViewModel.reload(dir: String) {
    val loaded = withContext(dispatcher) { listEntries(dir) }
    // 当前目录如果已经变化，直接丢弃旧目录的异步结果。
    if (dir != currentDir.value) return
    // An unreadable start folder shows the empty state. An unreadable subfolder reports an error
    // and leaves entries unchanged.
    showEmpty.value = loaded == null && currentDir.value == initialDir
    if (loaded == null && currentDir.value != initialDir) {
        reportError()
        return
    }
    entries.value = loaded ?: emptyList()
    this.loaded.value = true
}
