/*
 * The files of one category (images, audio, video) for the category screens, one group per folder.
 * loadFiles scans storage and publishes the groups; sort publishes them again in another order;
 * removeDeleted drops files the screen deleted, so a later publication doesn't bring them back.
 * A failed scan is reported on events (the video and audio screens) and messages (the image
 * screen). The screens name the same calls load/loadCategory, groups/filesState and removeFiles.
 */
package unzip.shartine.mobile.feature.filemanage.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import common.FileGroup
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unzip.shartine.mobile.R
import unzip.shartine.mobile.core.filelist.FileSortField
import unzip.shartine.mobile.core.filescan.internal.FileCatalogRepositoryImpl
import unzip.shartine.mobile.core.filescan.model.FileCategory
import unzip.shartine.mobile.core.filescan.model.FileItem
import unzip.shartine.mobile.feature.filemanage.ImageFileMessage
import unzip.shartine.mobile.feature.filemanage.util.FileManageUtils

typealias AudioFileViewModel = FileListViewModel
typealias ImageFileViewModel = FileListViewModel

class FileListViewModel(application: Application) : AndroidViewModel(application) {
    private val catalog = FileCatalogRepositoryImpl(application)
    private var files: List<FileItem> = emptyList()
    private var sortField = FileSortField.Time

    val status = MutableSharedFlow<List<FileGroup>>(replay = 1)
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 8)
    val messages = MutableSharedFlow<ImageFileMessage>(extraBufferCapacity = 8)
    val groups get() = status
    val filesState get() = status

    fun loadFiles(category: FileCategory) {
        viewModelScope.launch {
            try {
                files = catalog.files(category)
                publish()
            } catch (e: Exception) {
                events.tryEmit("加载失败")
                messages.tryEmit(ImageFileMessage.ERROR(R.string.msg_load_failed))
            }
        }
    }

    fun load(category: FileCategory) = loadFiles(category)
    fun loadCategory(category: FileCategory) = loadFiles(category)

    fun sort(field: FileSortField) {
        sortField = field
        publish()
    }

    fun removeDeleted(paths: Set<String>) {
        files = files.filter { it.path !in paths }
        catalog.removeFiles(paths)
    }

    fun removeFiles(paths: Set<String>) = removeDeleted(paths)

    private fun publish() {
        val sorted = when (sortField) {
            FileSortField.Time -> files.sortedByDescending { it.lastModified }
            FileSortField.Name -> files.sortedBy { it.name.lowercase() }
            FileSortField.Size -> files.sortedByDescending { it.sizeBytes }
        }
        status.tryEmit(FileManageUtils.folderGroups(sorted))
    }
}
