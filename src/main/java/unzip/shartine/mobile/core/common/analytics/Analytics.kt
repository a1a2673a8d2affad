/*
 * Reports a failed file open without the file's path: only the screen kind, the reason and the
 * cause reach the log, so no user path leaves the device through crash or event reports.
 */
package unzip.shartine.mobile.core.common.analytics

import android.content.Context
import timber.log.Timber

object Analytics {

    /** 记录一次打开失败：只带类型和原因，不带路径。 */
    fun reportError(context: Context, path: String, kind: String, reason: String, t: Throwable?) {
        Timber.w(RuntimeException("$kind/$reason", t), "open failed")
    }

    fun logFailure(context: Context, path: String, kind: String, reason: String, t: Throwable?) =
        reportError(context, path, kind, reason, t)

    fun event(context: Context, path: String, kind: String, reason: String, t: Throwable? = null) =
        reportError(context, path, kind, reason, t)
}
