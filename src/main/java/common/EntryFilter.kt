/*
 * Which index rows a slim flow takes: files whose name makes them of the flow's kind.
 */
package common

import unzip.shartine.mobile.core.filescan.index.FileEntry
import unzip.shartine.mobile.core.slimming.FileSlimmer

object EntryFilter {
    fun accepts(entry: FileEntry, filter: FileSlimmer.Category): Boolean =
        !entry.isDirectory && FileSlimmer.classify(entry.name) == filter
}
