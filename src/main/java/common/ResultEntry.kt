/*
 * One row of an extract-result folder listing: a folder (FolderEntry, with its visible child count)
 * or an indexed file.
 */
package common

import unzip.shartine.mobile.core.filescan.index.IndexedFile

sealed interface ResultEntry {
    data class FileEntry(val file: IndexedFile) : ResultEntry
}
