/*
 * Gives each row a content type from its position: 1 for the first row, 2 for the last, 3 when a
 * single row is both, otherwise 0.
 */
package unzip.shartine.mobile.feature.filemanage.result

import common.ResultEntry

internal class EntryListContentType(
    private val items: List<ResultEntry>,
    private val entries: List<ResultEntry>,
) : Function1<Int, Int> {

    override fun invoke(index: Int): Int {
        // 首项占第 1 位，末项占第 2 位，组合成内容类型。
        val startBit = if (index == 0) 1 else 0
        val endBit = if (index == entries.lastIndex) 2 else 0
        return startBit + endBit
    }
}
