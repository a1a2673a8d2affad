/*
 * The orders a file list can be shown in.
 */
package unzip.shartine.mobile.core.designsystem.sort

enum class SortOrder { TimeNewest, TimeOldest, NameAscending, NameDescending }
