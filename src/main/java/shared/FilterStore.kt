/*
 * The keyword and sort order the source-app file screens (WeChat, QQ) filter and sort their lists
 * by, shared by the screen and its tab fragments. Sorting by the field already chosen flips the
 * direction; another field starts descending. Screens reset it when they open.
 */
package shared

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import unzip.shartine.mobile.core.filelist.FileSortField

@Singleton
class FilterStore @Inject constructor() {
    data class Filter(
        val keyword: String = "",
        val sortField: FileSortField = FileSortField.Time,
        val ascending: Boolean = false,
    )

    private val state = MutableStateFlow(Filter())
    val changes: StateFlow<Filter> = state

    fun setKeyword(keyword: String) = state.update { it.copy(keyword = keyword) }

    fun toggleSort(field: FileSortField) = state.update {
        if (it.sortField == field) it.copy(ascending = !it.ascending) else it.copy(sortField = field, ascending = false)
    }

    fun reset() {
        state.value = Filter()
    }
}
