/*
 * Filtering finishes before processing starts, so keys settled during the loop don't skip later
 * entries.
 */
package unzip.shartine.mobile.feature.archive.output

import o.ArchiveEntry

// Processes every entry whose key has not been settled yet, in list order.
internal fun ResultSaver.saveUnsettled(
    entries: List<ArchiveEntry>,
    settled: HashSet<String>,
) {
    entries.filter { it.key !in settled }.forEach { processEntry(it) }
}
