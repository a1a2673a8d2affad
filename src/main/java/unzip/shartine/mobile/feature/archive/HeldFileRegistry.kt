/*
 * Counts, per path, the screens and jobs that are using an archive (preview, extraction), so that
 * other parts can tell whether a file is still in use. Counters are merged with Int::plus.
 */
package unzip.shartine.mobile.feature.archive

import java.util.concurrent.ConcurrentHashMap

object HeldFileRegistry {
    private val counts = ConcurrentHashMap<String, Int>()

    fun hold(path: String) {
        counts.merge(path, 1) { a, b -> ArchiveFilesInUseHoldPlus(a, b) }
    }

    fun acquire(path: String) = hold(path)

    /** 计数减一，归零即移除。 */
    fun release(path: String) {
        counts.computeIfPresent(path) { _, n -> (n - 1).takeIf { it > 0 } }
    }

    fun isHeld(path: String): Boolean = counts.containsKey(path)
}
