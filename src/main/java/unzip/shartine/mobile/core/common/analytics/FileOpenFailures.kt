/*
 * Logs a file that failed to open. The cause is wrapped in a private exception that keeps only
 * the failure type and the cause, so no file path reaches the log.
 */
package unzip.shartine.mobile.core.common.analytics

import timber.log.Timber

object FileOpenFailures {

    fun report(fileType: String, extension: String, type: String, cause: Throwable?) {
        Timber.tag(Analytics.TAG).w(
            cause?.let { PathFreeFailure(type, it) },
            "file_open_fail %s",
            mapOf("file_type" to fileType, "ext" to extension, "type" to type),
        )
    }

    /** 只用失败类型作为 message 的异常，不携带文件路径。 */
    private class PathFreeFailure(type: String, cause: Throwable?) : RuntimeException(type, cause)
}
