/*
 * Defines a private exception that keeps only a failure type and its cause.
 */
package unzip.shartine.mobile.core.common.analytics

object FileOpenFailures {

    /** 只用失败类型作为 message 的异常，不携带文件路径。 */
    private class PathFreeFailure(type: String, cause: Throwable?) : RuntimeException(type, cause)
}
