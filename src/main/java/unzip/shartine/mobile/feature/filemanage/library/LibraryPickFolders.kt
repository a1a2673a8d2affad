/*
 * Loads one folder path at a time on the given scope and publishes its folders, its files and a
 * loaded flag as state flows. Each call to open makes any earlier pending load stale.
 */
package unzip.shartine.mobile.feature.filemanage.library

import unzip.shartine.mobile.core.filescan.index.IndexedFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unzip.shartine.mobile.feature.filemanage.local.LocalFolderLoader

/**
 * パンくずで選んだパスのフォルダ内容を読む。
 */
class LibraryPickFolders(
    private val scope: CoroutineScope,
    private val loader: LocalFolderLoader,
) {
    /**
     * Holds the last path passed to open, and only this class sets it.
     */
    var currentPath: String? = null
        private set

    val folders = MutableStateFlow<List<IndexedFile>>(emptyList())
    val files = MutableStateFlow<List<IndexedFile>>(emptyList())
    val loaded = MutableStateFlow(false)

    fun open(path: String) {
        // This is set before launching, so with open("/a") then open("/b") before /a finishes, the
        // /a result sees "/b" and is dropped.
        currentPath = path
        scope.launch {
            val listing = loader.load(path)
            // 読み込み中に別のパスへ移っていたら結果を捨てる
            if (currentPath != path) return@launch
            // A null listing only clears loaded, and folders and files keep their previous values.
            if (listing == null) {
                fallback()
                return@launch
            }
            folders.value = listing.folders
            files.value = listing.files
            // loaded is set after both lists, so when it is true the lists are already filled.
            loaded.value = true
        }
    }

    private fun fallback() {
        loaded.value = false
    }
}
