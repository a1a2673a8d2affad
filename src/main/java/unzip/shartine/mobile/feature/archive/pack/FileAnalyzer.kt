/*
 * The analysis behind the pack-mode screen: scans the chosen paths off the main thread
 * (analyzeFiles) and turns byte sums into low/high size estimates of the archive.
 */
package unzip.shartine.mobile.feature.archive.pack

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import o.AnalysisResult

/** 分析提示。 */
enum class AnalysisHint { HAS_UNREADABLE, NO_SLIMMABLE_FILES, MEDIA_ALREADY_COMPRESSED }

object FileAnalyzer {
    /** 压缩后大小的估算区间（字节）。 */
    data class Estimate(val low: Long, val high: Long) {
        fun combine(other: Estimate) = Estimate(low + other.low, high + other.high)
    }

    suspend fun analyze(paths: List<String>): AnalysisResult = withContext(Dispatchers.IO) { analyzeFiles(paths) }

    fun estimate(bytes: Long, lowRatio: Double, highRatio: Double) = Estimate((bytes * lowRatio).toLong(), (bytes * highRatio).toLong())
}
