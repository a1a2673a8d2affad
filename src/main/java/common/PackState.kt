/*
 * What the pack picker lists: the entry tab, its sort order and search keyword, and the chip picked
 * within the tab (filterIndex).
 */
package common

import unzip.shartine.mobile.core.designsystem.p036.P036SortOrder
import unzip.shartine.mobile.feature.filemanage.packpick.PackEntry

data class PackState(val entry: PackEntry, val sort: P036SortOrder, val keyword: String, val filterIndex: Int)
