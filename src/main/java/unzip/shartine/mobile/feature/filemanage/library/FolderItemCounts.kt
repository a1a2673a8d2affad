/*
 * Passes the files through unchanged; the body never reads the second argument.
 */
package unzip.shartine.mobile.feature.filemanage.library

import unzip.shartine.mobile.core.filescan.index.FileEntry

fun folderItemCounts(files: List<FileEntry>, querySeq: Int): List<FileEntry> {
    // querySeq 只用于触发重新计算
    return files
}
