/*
 * The o.* names the pack-mode screen uses: its file actions, the request it hands on, and the
 * analysis of the chosen files (count, size buckets, estimates, hints).
 */
package o

import unzip.shartine.mobile.feature.archive.pack.AnalysisHint
import unzip.shartine.mobile.feature.archive.pack.FileAnalyzer
import unzip.shartine.mobile.feature.archive.pack.PackMode
import unzip.shartine.mobile.core.slimming.FileSlimmer

typealias FileActions = common.FileActions

/** 打包请求：所选路径、模式、名称（可空）。 */
data class PackRequest(val inputPaths: ArrayList<String>, val mode: PackMode, val archiveName: String?)

/**
 * 按类型分桶累加：B 图片、C 视频、D PDF（可瘦身），E 已压缩（压缩包、音频、安装包），
 * F 文本类，G 其余。
 */
class SizeTally {
    /**
     * Every call to add is counted, so a name added twice counts twice and its length is summed
     * twice.
     */
    var count = 0
    var sizeB = 0L
    var sizeC = 0L
    var sizeD = 0L
    var sizeE = 0L
    var sizeF = 0L
    var sizeG = 0L

    /**
     * FileSlimmer's category wins, and the extension sets decide only when it returns null. The
     * extension is the lower-cased text after the last dot, or empty when there is no dot. So
     * "notes.TXT" of 100 bytes adds 100 to sizeF when unclassified, and "README" lands in sizeG.
     */
    fun add(name: String, length: Long) {
        count++
        val ext = name.substringAfterLast('.', "").lowercase()
        when (FileSlimmer.classify(name)) {
            FileSlimmer.Category.IMAGE -> sizeB += length
            FileSlimmer.Category.VIDEO -> sizeC += length
            FileSlimmer.Category.PDF -> sizeD += length
            null -> when (ext) {
                in COMPRESSED -> sizeE += length
                in TEXT -> sizeF += length
                else -> sizeG += length
            }
        }
    }

    private companion object {
        /**
         * Both sets hold lower-case extensions to match the lower-cased ext in add; a name that
         * FileSlimmer already classifies never reaches these sets.
         */
        val COMPRESSED = setOf("zip", "rar", "7z", "gz", "tgz", "bz2", "xz", "mp3", "aac", "m4a", "ogg", "flac", "apk", "gif", "heic")
        val TEXT = setOf("txt", "log", "csv", "json", "xml", "html", "htm", "md", "doc", "xls", "ppt", "rtf")
    }
}

/**
 * This only carries values; nothing in this class derives or checks them.
 */
data class AnalysisResult(
    val fileCount: Int,
    val totalBytes: Long,
    val sizeB: Long,
    val sizeC: Long,
    val sizeD: Long,
    val otherBytes: Long,
    val unreadablePaths: List<String>,
    val estimateLow: FileAnalyzer.Estimate,
    val estimateHigh: FileAnalyzer.Estimate,
    val hints: List<AnalysisHint>,
    val savableBytes: Long,
    val duplicateBytes: Long,
)
