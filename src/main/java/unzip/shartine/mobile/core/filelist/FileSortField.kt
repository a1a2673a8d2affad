/*
 * The fields a file list can be sorted by.
 */
package unzip.shartine.mobile.core.filelist

enum class FileSortField { Name, Time, Size }
