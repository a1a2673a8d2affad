/*
 * What the pack picker lists: the entry tab, its sort order and search keyword, and the chip picked
 * within the tab (filterIndex).
 */
package common

import unzip.shartine.mobile.core.designsystem.sort.SortOrder
import unzip.shartine.mobile.feature.filemanage.packpick.PackEntry

data class PackState(val entry: PackEntry, val sort: SortOrder, val keyword: String, val filterIndex: Int)
