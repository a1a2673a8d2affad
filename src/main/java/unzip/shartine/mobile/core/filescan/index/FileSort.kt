/*
 * Orders an index query by modification time or by name.
 */
package unzip.shartine.mobile.core.filescan.index

enum class FileSort(val orderBy: String) {
    TIME_NEWEST("modifiedAt DESC, id DESC"),
    TIME_OLDEST("modifiedAt ASC, id ASC"),
    NAME_ASCENDING("name COLLATE NOCASE ASC"),
    NAME_DESCENDING("name COLLATE NOCASE DESC"),
}
