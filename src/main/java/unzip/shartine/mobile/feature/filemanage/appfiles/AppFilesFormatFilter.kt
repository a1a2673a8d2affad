/*
 * Filters an index list down to the entries that the given format matches, keeping their original
 * order; an empty list yields empty.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

import unzip.shartine.mobile.core.filescan.index.FileEntry

/**
 * Keeps the index rows that match the given format.
 */
internal class AppFilesFormatFilter {
    suspend operator fun invoke(list: List<FileEntry>, format: AppFormat): List<FileEntry> =
        list.filter(format::matches)
}
