/*
 * Scans each chosen path once, expanding folders into their files. Every readable file's name and
 * length go into a SizeTally, while bytes of entries that FileSlimmer classifies, or whose name
 * repeats, are summed on the side. After the loop, the tally buckets become two sums, a low and a
 * high estimate built through FileAnalyzer.estimate and combine, and a list of hints. Between
 * top-level paths, ensureActive lets a cancelled scope stop the scan.
 */
package unzip.shartine.mobile.feature.archive.pack

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import o.AnalysisResult
import o.SizeTally
import unzip.shartine.mobile.core.slimming.FileSlimmer

// FileAnalyzer.analyze 的扫描主体：遍历所选路径（文件夹展开为子文件），按 FileSlimmer 分桶累加体积，
// 统计不可读路径、可瘦身/重名体积，并给出两组压缩估算与提示。
internal fun CoroutineScope.analyzeFiles(filePaths: List<String>): AnalysisResult {
    // SizeTally 累加器：文件数 + 各桶体积
    val tally = SizeTally()
    // Stores the path as given for a missing or unreadable top-level entry, but the absolute path
    // for an unreadable file inside a folder.
    val unreadablePaths = ArrayList<String>()
    var savableBytes = 0L      // 可瘦身或重名条目的字节
    var duplicateBytes = 0L    // 重名（basename 已见过）条目的字节
    val seenNames = HashSet<String>()

    for (path in filePaths) {
        // 协程取消时停止扫描
        coroutineContext.ensureActive()
        val file = File(path)
        if (!file.exists() || !file.canRead()) {   // 路径无效 / 读不到 → 记不可读
            unreadablePaths.add(path)
            continue
        }

        var fileBytes = 0L        // 本条目（文件夹含其可读子文件）已统计字节，供重复判定
        var isSavable = false

        if (file.isDirectory) {
            // 文件夹：walkTopDown 递归展开为子文件，逐子文件路由进各桶；读不到的子文件记不可读
            for (sub in file.walkTopDown().filter { it.isFile }) {
                if (!sub.canRead()) {
                    unreadablePaths.add(sub.absolutePath)
                    continue
                }
                tally.add(sub.name, sub.length()) // 不可瘦身的文件同样计入文件数与总字节
                fileBytes += sub.length()
                // A single classifiable child marks the whole folder savable, so all of the
                // folder's readable bytes go into savableBytes, not just that child's.
                if (FileSlimmer.classify(sub.name) != null) {
                    isSavable = true
                }
            }
        } else {
            tally.add(file.name, file.length())
            fileBytes = file.length()
            isSavable = FileSlimmer.classify(file.name) != null
        }

        // 重复检测：同 basename（不区分大小写）已见过 → 计入重复体积
        val isNewName = seenNames.add(file.name.lowercase())
        // Only the top-level entry's own name is checked, so a folder can duplicate an earlier
        // file of the same name. For example, /a/x.txt followed by /b/X.TXT adds the second file's
        // bytes to both duplicateBytes and savableBytes.
        if (!isNewName) {
            duplicateBytes += fileBytes
        }

        // 可瘦身或重名的条目计入 savableBytes
        if (!isNewName || isSavable) {
            savableBytes += fileBytes
        }
    }

    // B, C and D form one group and E, F and G the other; totalBytes is their sum, so it covers
    // readable files only.
    val pasteurizeBytes = tally.sizeB + tally.sizeC + tally.sizeD
    val otherBytes = tally.sizeE + tally.sizeF + tally.sizeG
    val totalBytes = pasteurizeBytes + otherBytes

    val estLow = FileAnalyzer.estimate(pasteurizeBytes, 0.95, 1.00)
        .combine(FileAnalyzer.estimate(tally.sizeE, 0.97, 1.00))
        .combine(FileAnalyzer.estimate(tally.sizeF, 0.25, 0.60))
        .combine(FileAnalyzer.estimate(tally.sizeG, 0.60, 0.95))

    // Differs from estLow only in giving B, C and D separate ratio pairs instead of one shared
    // pair.
    val estHigh = FileAnalyzer.estimate(tally.sizeB, 0.35, 0.65)
        .combine(FileAnalyzer.estimate(tally.sizeC, 0.45, 0.75))
        .combine(FileAnalyzer.estimate(tally.sizeD, 0.55, 0.95))
        .combine(FileAnalyzer.estimate(tally.sizeE, 0.97, 1.00))
        .combine(FileAnalyzer.estimate(tally.sizeF, 0.25, 0.60))
        .combine(FileAnalyzer.estimate(tally.sizeG, 0.60, 0.95))

    val hints = mutableListOf<AnalysisHint>()

    if (unreadablePaths.isNotEmpty()) hints.add(AnalysisHint.HAS_UNREADABLE)
    // The two media hints exclude each other. The second needs B through E to make up at least
    // half of the total: pasteurizeBytes 30, sizeE 25 and total 100 give 55*2 = 110 >= 100.
    if (pasteurizeBytes == 0L) {
        hints.add(AnalysisHint.NO_SLIMMABLE_FILES)
    } else if (totalBytes > 0L && (pasteurizeBytes + tally.sizeE) * 2 >= totalBytes) {
        hints.add(AnalysisHint.MEDIA_ALREADY_COMPRESSED)
    }

    return AnalysisResult(
        fileCount = tally.count,
        totalBytes = totalBytes,
        sizeB = tally.sizeB,
        sizeC = tally.sizeC,
        sizeD = tally.sizeD,
        otherBytes = otherBytes,
        unreadablePaths = unreadablePaths,
        estimateLow = estLow,
        estimateHigh = estHigh,
        hints = hints,
        savableBytes = savableBytes,
        duplicateBytes = duplicateBytes,
    )
}
