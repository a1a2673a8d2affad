/*
 * The design system's other name of the file-list sort order.
 */
package unzip.shartine.mobile.core.designsystem.p036

typealias P036SortOrder = unzip.shartine.mobile.core.designsystem.sort.SortOrder
