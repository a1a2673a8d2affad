/*
 * Builds the document screen's groups from the file catalog: documents, ebooks, archives, APKs and
 * other files, one group per kind, newest first. buildGroups reads what the catalog already holds;
 * scanGroups scans storage again. fingerprint tells whether two group lists show the same files.
 * The APK screen's groups are its APKs by folder: loadCachedGroups from the catalog's last scan,
 * loadFreshGroups from a new one. showConfirmDialog asks before a destructive action.
 */
package unzip.shartine.mobile.feature.filemanage.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import common.FileCatalogRepository
import java.io.File
import common.FileGroup
import unzip.shartine.mobile.core.filelist.DocFileInfo
import unzip.shartine.mobile.core.filescan.internal.FileCatalogRepositoryImpl
import unzip.shartine.mobile.core.filescan.model.FileCategory
import unzip.shartine.mobile.core.filescan.model.FileItem

object FileManageUtils {
    private val docKinds = linkedMapOf(
        FileCategory.Document to "文档", FileCategory.Ebook to "电子书", FileCategory.Archive to "压缩包",
        FileCategory.Apk to "安装包", FileCategory.Other to "其他",
    )

    fun buildGroups(repository: FileCatalogRepository): ArrayList<FileGroup> =
        groupsOf { (repository as? FileCatalogRepositoryImpl)?.cachedFiles(it).orEmpty() }

    suspend fun scanGroups(repository: FileCatalogRepository): ArrayList<FileGroup> {
        (repository as? FileCatalogRepositoryImpl)?.refresh()
        val files = docKinds.keys.associateWith { repository.files(it) }
        return groupsOf { files[it].orEmpty() }
    }

    fun loadCachedGroups(repository: FileCatalogRepository, context: Context): ArrayList<FileGroup> =
        folderGroups((repository as? FileCatalogRepositoryImpl)?.cachedFiles(FileCategory.Apk).orEmpty().sortedByDescending { it.lastModified })

    suspend fun loadFreshGroups(repository: FileCatalogRepository, context: Context): ArrayList<FileGroup> {
        (repository as? FileCatalogRepositoryImpl)?.refresh()
        return folderGroups(repository.files(FileCategory.Apk).sortedByDescending { it.lastModified })
    }

    /** One group per folder, named after it, in the order of [files]. */
    fun folderGroups(files: List<FileItem>): ArrayList<FileGroup> = files
        .groupBy { File(it.path).parent.orEmpty() }
        .mapTo(ArrayList()) { (folder, items) -> FileGroup(items.mapTo(ArrayList()) { DocFileInfo(it.lastModified, it.path, it.sizeBytes, 0) }, File(folder).name, true) }

    fun showConfirmDialog(activity: Activity, title: String, message: String, cancelText: String, confirmText: String,
                          onConfirm: () -> Unit, onCancel: () -> Unit) {
        AlertDialog.Builder(activity).setTitle(title).setMessage(message)
            .setPositiveButton(confirmText) { _, _ -> onConfirm() }
            .setNegativeButton(cancelText) { _, _ -> onCancel() }
            .show()
    }

    fun fingerprint(groups: List<FileGroup>): List<Any> = groups.map { group -> group.title to group.files.map { it.imgPath } }

    private inline fun groupsOf(files: (FileCategory) -> List<FileItem>): ArrayList<FileGroup> {
        val groups = ArrayList<FileGroup>()
        for ((category, title) in docKinds) {
            val items = files(category).sortedByDescending { it.lastModified }
                .mapTo(ArrayList()) { DocFileInfo(it.lastModified, it.path, it.sizeBytes, 0) }
            if (items.isNotEmpty()) groups.add(FileGroup(items, title, true))
        }
        return groups
    }
}
