/*
 * What ImportSaver works with: the items to save (where each one lands inside the import folder, its
 * size and the local file holding it), the outcome, and the three steps of a save: the external
 * folder a Uri names, the target file of each item, and the copy itself.
 */
package unzip.shartine.mobile.feature.archive.external

import android.net.Uri
import java.io.File
import unzip.shartine.mobile.core.archive.listing.ArchiveEntry

/** 要保存的一项：entry.path 为导入目录下的相对路径，source 为内容所在的本地文件。 */
data class ImportItem(val entry: ArchiveEntry, val size: Long, val source: File)

sealed interface ImportSaveOutcome {
    /** 每组保存后的目标文件路径。 */
    data class Saved(val lists: List<List<String>>) : ImportSaveOutcome
    data class Failed(val message: String) : ImportSaveOutcome
}

/** file:// 指向的目录；其他 Uri 不能当作目录用。 */
internal fun resolveExternal(uri: Uri): File? = uri.path?.takeIf { uri.scheme == "file" }?.let(::File)

/**
 * 每项的目标文件：相对路径下已有同名同大小的文件即视为已保存；同名不同大小（或同组已占用）时改名为
 * "n-原名"。
 */
internal fun planTargets(dir: File, relativePaths: List<String>, sizes: List<Long>): List<File> {
    val taken = HashSet<File>()
    return relativePaths.zip(sizes).map { (path, size) ->
        val wanted = File(dir, path)
        generateSequence(0) { it + 1 }
            .map { if (it == 0) wanted else File(wanted.parentFile, "$it-${wanted.name}") }
            .first { it !in taken && (!it.exists() || it.length() == size) }
            .also { taken.add(it) }
    }
}

/** 复制一项到 file；失败时删除不完整的文件并返回提示，成功返回 null。 */
internal fun copy(item: ImportItem, file: File): String? = runCatching {
    file.parentFile?.mkdirs()
    item.source.copyTo(file)
    null
}.getOrElse {
    file.delete()
    "保存文件失败，请重试。原文件不会受到影响"
}
