/*
 * Counts the visible children on disk of each directory entry, keyed by the directory's id.
 */
package unzip.shartine.mobile.feature.filemanage.packpick

import java.io.File
import unzip.shartine.mobile.core.filescan.index.FileEntry

/** 统计各文件夹内的非隐藏项数。 */
internal class ItemCounter(private val list: List<FileEntry>) {

    /**
     * A directory whose list() returns null gets no key at all, not a count of zero.
     */
    fun count(): Map<Long, Int> = list.filter { it.isDirectory }.mapNotNull { dir ->
        File(dir.path).list()?.let { kids ->
            dir.id to kids.count { !it.startsWith(".") } //以 . 开头的隐藏项不计
        }
    }.toMap()
}
