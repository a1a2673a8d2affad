/*
 * Returns the given id set unchanged, so every call made with a new list yields the current ids
 * again.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

import unzip.shartine.mobile.core.filescan.index.FileEntry

/**
 * Passes the selected ids through; the file list only triggers a new emission.
 */
internal class AppFilesSelectedIds {
    suspend operator fun invoke(ids: Set<Long>, list: List<FileEntry>): Set<Long> = ids

}
