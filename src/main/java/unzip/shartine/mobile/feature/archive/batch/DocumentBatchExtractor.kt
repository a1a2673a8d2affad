/*
 * Where a batch extracts to and what it reads from: the chosen output folder (or the default under
 * folderName), the folder names already handed out in this run, and local copies of shared
 * documents (7z reads files, not content URIs) kept under the cache until the item is done.
 */
package unzip.shartine.mobile.feature.archive.batch

import android.content.Context
import android.net.Uri
import java.io.File

class DocumentBatchExtractor(val context: Context) {
    /** 用户选的保存位置；null 用默认位置。 */
    var outputDir: String? = null
    val folderName = "7unzip"

    /** 本次已分配的目标文件夹名。 */
    val reserved = mutableSetOf<String>()

    val copiesDir: File get() = File(context.cacheDir, "batch_sources")

    /** 7z 可读的本地路径：本地来源直接用；文档复制到缓存，读不到返回 null。 */
    fun localPath(item: BatchItem, index: Int): String? = when (val source = item.source) {
        is ArchiveSource.FileSource -> source.path.takeIf { File(it).isFile }
        is ArchiveSource.DocumentSource -> runCatching {
            val copy = File(copiesDir, "$index/${item.name}").apply { parentFile!!.mkdirs() }
            context.contentResolver.openInputStream(Uri.parse(source.docUri))!!.use { input ->
                copy.outputStream().use { input.copyTo(it) }
            }
            copy.path
        }.getOrNull()
    }
}
