/*
 * Gives each list row a content type computed from its position alone, so rows in the same
 * position share a type.
 */
package unzip.shartine.mobile.feature.filemanage.category

import unzip.shartine.mobile.core.filescan.index.IndexedFile

// 行类型：首行 1、末行 2，按位组合。
class FileRowContentType(
    private val items: List<IndexedFile>,
    private val files: List<IndexedFile>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val file = items[index]
        val isFirst = index == 0
        val isLast = index == files.lastIndex
        // Worked values: a single-item list gives 3, the first of several rows gives 1, the last
        // gives 2, and middle rows give 0.
        return (if (isFirst) 1 else 0) + (if (isLast) 2 else 0)
    }
}
