/*
 * Copies a local result (a file or a folder) into a folder the user picked through the system
 * picker. The picked tree must lie on the primary shared storage: its document id ("primary:...")
 * names the folder under the storage root that FileOperations gives. The copy gets a name not taken
 * yet in that folder.
 */
package shared

import android.net.Uri
import android.provider.DocumentsContract
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import o.ExportResult
import unzip.shartine.mobile.core.common.analytics.Analytics
import unzip.shartine.mobile.core.fileops.FileOperations

class FileExporter(private val fileOperations: FileOperations, private val analytics: Analytics) {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * 把 src 复制到 treeUri 所指目录下的 relPrefix/realTop（重名时加序号），每复制完一个文件报告
     * (已完成数, 总数)。
     */
    fun exportTree(treeUri: Uri, relPrefix: String, realTop: String, src: File, onProgress: (Int, Int) -> Unit): ExportResult {
        val docId = DocumentsContract.getTreeDocumentId(treeUri)
        if (!docId.startsWith("primary:")) throw IOException("只能保存到手机存储中的文件夹")
        val parent = File(File(fileOperations.rootPath(), docId.removePrefix("primary:")), relPrefix)
        val top = File(parent, FileNames.uniqueName(File(realTop).name) { File(parent, it).exists() })
        val files = src.walkTopDown().filter { it.isFile }.toList()
        val copied = files.mapIndexed { index, file ->
            val target = if (file == src) top else File(top, file.relativeTo(src).path)
            file.copyTo(target)
            onProgress(index + 1, files.size)
            target.path
        }
        analytics.logEvent("result_export", mapOf("file_count" to copied.size))
        return ExportResult(top.path, copied)
    }
}
