/*
 * Lists the files a source app (QQ, WeChat, Quark, Xunlei, UC) saved under its own folders on
 * shared storage, grouped by category or as one group, for the chat-app screens and their tabs.
 */
package unzip.shartine.mobile.feature.tencent.util

import android.os.Environment
import common.FileGroup
import unzip.shartine.mobile.core.filelist.DocFileInfo
import unzip.shartine.mobile.core.filescan.internal.sourceFiles
import unzip.shartine.mobile.core.filescan.model.FileCategory
import unzip.shartine.mobile.core.filescan.model.FileItem
import unzip.shartine.mobile.core.filescan.model.FileSource

object TencentFileUtils {

    /** 各来源应用保存文件的目录（相对存储根目录）。 */
    fun foldersOf(source: FileSource): List<String> = when (source) {
        FileSource.QQ -> listOf("Tencent/QQfile_recv", "Android/data/com.tencent.mobileqq/Tencent/QQfile_recv", "Download/QQ")
        FileSource.Wechat -> listOf("Download/Weixin", "Tencent/MicroMsg/Download", "Android/data/com.tencent.mm/MicroMsg/Download")
        FileSource.Quark -> listOf("Download/Quark", "Quark/Download")
        FileSource.Xunlei -> listOf("Download/ThunderDownload", "ThunderDownload")
        FileSource.UC -> listOf("UCDownloads", "Download/UCDownloads")
        else -> emptyList()
    }

    /** The source number the Quark (3), Xunlei (4) and UC (5) screens pass; 1 is QQ, 2 WeChat. */
    fun sourceOf(source: Int): FileSource = when (source) {
        1 -> FileSource.QQ
        2 -> FileSource.Wechat
        3 -> FileSource.Quark
        4 -> FileSource.Xunlei
        5 -> FileSource.UC
        else -> FileSource.Normal
    }

    /** Files of [source] in [category] (all files for null), newest first. */
    suspend fun loadFiles(category: FileCategory?, source: FileSource): List<FileItem> {
        val root = Environment.getExternalStorageDirectory().path
        return sourceFiles(source, foldersOf(source).map { "$root/$it" })
            .filter { category == null || it.category == category }
            .sortedByDescending { it.lastModified }
    }

    /** The same files as one group of list entries, as the file lists show them. */
    suspend fun loadGroups(category: FileCategory?, source: FileSource): ArrayList<FileGroup> {
        val files = loadFiles(category, source).mapTo(ArrayList()) { DocFileInfo(it.lastModified, it.path, it.sizeBytes, 0) }
        return if (files.isEmpty()) ArrayList() else arrayListOf(FileGroup(files, category?.name ?: "全部", true))
    }
}
