/*
 * Outcome of one archive engine run as the worker reports it: Success (exit 0), Partial (exit 1,
 * warnings or part of the files), Skipped (not run) or Error with its exit code, kind, reason and
 * the failed entries 7-Zip named.
 */
package common

import unzip.shartine.mobile.core.archive.ArchiveFailureReason
import unzip.shartine.mobile.core.archive.ArchiveResult
import unzip.shartine.mobile.core.archive.audit.EntryError

sealed class ProcessResult(val code: Int) {
    data object Success : ProcessResult(0)
    data object Partial : ProcessResult(1)
    data object Skipped : ProcessResult(255)
    data class Error(
        val exitCode: Int,
        val kind: ArchiveResult.Failure.Kind,
        val reason: ArchiveFailureReason = ArchiveFailureReason.UNKNOWN,
        val errors: List<EntryError> = emptyList(),
    ) : ProcessResult(exitCode)

    /** 结果是否可用（成功或部分成功）。 */
    fun isUsable(): Boolean = this == Success || this == Partial
}
