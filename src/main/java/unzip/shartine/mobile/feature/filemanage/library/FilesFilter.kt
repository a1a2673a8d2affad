/*
 * Applies a per-entry format filter to a list that is already loaded, but first drops any list
 * that was loaded for a different entry or source.
 */
package unzip.shartine.mobile.feature.filemanage.library

import unzip.shartine.mobile.core.filescan.index.FileEntry
import unzip.shartine.mobile.core.filescan.index.FileKind
import unzip.shartine.mobile.core.filescan.index.ManagedKind
import unzip.shartine.mobile.feature.filemanage.appfiles.AppFormat
import unzip.shartine.mobile.feature.filemanage.appfiles.AppSource

internal fun filterFiles(
    loaded: Pair<Pair<LibraryEntry, AppSource>, List<FileEntry>>,
    filter: Triple<LibraryEntry, AppSource, Int>,
): List<FileEntry> {
    val (loadedFor, files) = loaded
    // fmtQ is a format index whose meaning depends on the entry.
    val (entry, source, fmtQ) = filter
    // 列表还属于别的入口/来源时先不显示
    if (loadedFor != (entry to source)) {
        return emptyList()
    }
    return files.filter { file ->
        when (entry) {
            // For ALBUM, 1 keeps images, 2 keeps videos and any other value keeps everything.
            LibraryEntry.ALBUM -> when (fmtQ) {
                1 -> file.kind == FileKind.IMAGE
                2 -> file.kind == FileKind.VIDEO
                else -> true
            }

            // An out-of-range index, such as -1 or one past the last AppFormat, falls back to ALL.
            LibraryEntry.IMPORTED,
            LibraryEntry.APPS -> (AppFormat.entries.getOrNull(fmtQ) ?: AppFormat.ALL).matches(file)

            // Any value other than 1 to 3 keeps every kind listed in resultKinds.
            LibraryEntry.RESULTS -> when (fmtQ) {
                1 -> file.managedKind == ManagedKind.UNZIP
                2 -> file.managedKind == ManagedKind.COMPRESS
                3 -> file.managedKind == ManagedKind.SLIM
                else -> file.managedKind in LibraryFilters.resultKinds
            }

            // LOCAL keeps only local directories.
            LibraryEntry.LOCAL -> file.isLocalDir
        }
    }
}
