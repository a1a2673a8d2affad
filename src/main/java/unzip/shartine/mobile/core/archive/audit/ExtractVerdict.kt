/*
 * Outcome of checking an extraction against the archive's declared file list, and one failed entry as
 * read from 7-Zip's error output.
 */
package unzip.shartine.mobile.core.archive.audit

import unzip.shartine.mobile.core.archive.ArchiveFailureReason

/** 解压审计结论。 */
enum class ExtractVerdict { SUCCESS, PARTIAL, FAILED }

/** 7-Zip 输出中报错的条目路径及原因。 */
data class EntryError(val path: String, val reason: ArchiveFailureReason)
