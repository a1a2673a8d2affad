/*
 * Wraps FilterStore.toggleSort as a (FileSortField) -> Unit callback; each call forwards the field
 * unchanged.
 */
package unzip.shartine.mobile.feature.tencent

import common.FilterStore
import unzip.shartine.mobile.core.filelist.FileSortField

internal class SortToggler(private val filterStore: FilterStore) : (FileSortField) -> Unit {
    override fun invoke(p1: FileSortField) {
        filterStore.toggleSort(p1)
    }

}
