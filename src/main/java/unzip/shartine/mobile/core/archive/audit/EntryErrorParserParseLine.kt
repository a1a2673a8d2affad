/*
 * Turns one output line of the form "ERROR: reason : subject" into an EntryError, and returns null
 * for any other line.
 */
package unzip.shartine.mobile.core.archive.audit

import unzip.shartine.mobile.core.archive.ArchiveFailureReason

/**
 * 解析单行输出。errno 变体取第 3 段为 entryPath,原因文本拼上 errno 段后走 classify 分类;
 * 否则整个 subject 为 entryPath,原因文本直接分类。
 */
internal fun parseLine(line: String): EntryError? {
    if (!line.startsWith("ERROR: ")) return null
    val content = line.substring(7)
    val sep = content.indexOf(" : ")
    // A separator at index 0 means an empty reason, which is rejected.
    if (sep <= 0) return null
    val reasonText = content.substring(0, sep)
    val subject = content.substring(sep + 3)

    if (subject.startsWith("errno=")) {
        val parts = subject.split(" : ", limit = 3)
        // For example, the subject "errno=2 : x : a/b.txt" yields the entry "a/b.txt" and
        // classifies the text "reason : x".
        val entryPath = parts.getOrNull(2)?.takeIf { it.isNotBlank() } ?: return null
        val full = "$reasonText : ${parts[1]}"
        return EntryError(entryPath, ArchiveFailureReason.classify(full))
    }
    val entryPath = subject.takeIf { it.isNotBlank() } ?: return null
    return EntryError(entryPath, ArchiveFailureReason.classify(reasonText))
}
