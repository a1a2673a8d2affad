/*
 * The app's analytics. Every event goes to the log through Timber under the tag "analytics", with
 * its properties; nothing is sent anywhere. The graph holds one instance. The companion reports a
 * file that failed to open without the file's path, only its kind, extension and failure type.
 */
package unzip.shartine.mobile.core.common.analytics

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class Analytics @Inject constructor() {

    fun logEvent(event: String, properties: Map<String, Any?> = emptyMap()) {
        Timber.tag(TAG).i("%s %s", event, properties)
    }

    /** 失败事件：带异常时一并记录堆栈。 */
    fun logError(event: String, throwable: Throwable?, properties: Map<String, Any?> = emptyMap()) {
        Timber.tag(TAG).w(throwable, "%s %s", event, properties)
    }

    fun log(event: String, properties: Map<String, Any?>) = logEvent(event, properties)

    fun track(event: String, properties: Map<String, Any?>) = logEvent(event, properties)

    fun logException(event: String, throwable: Throwable, properties: Map<String, Any?>) =
        logError(event, throwable, properties)

    companion object {
        const val TAG = "analytics"

        /** 文件打开失败：只记录类型、扩展名和失败类型，不记录路径。 */
        fun reportError(context: Context, path: String, fileType: String, failure: String, cause: Throwable?) {
            FileOpenFailures.report(fileType, path.substringAfterLast('/').substringAfterLast('.', ""), failure, cause)
        }

        fun logFailure(context: Context, path: String, fileType: String, failure: String, cause: Throwable?) =
            reportError(context, path, fileType, failure, cause)

        fun event(context: Context, path: String, fileType: String, failure: String, cause: Throwable? = null) =
            reportError(context, path, fileType, failure, cause)

        fun logFail(analytics: Analytics, event: String, properties: Map<String, Any?>) =
            analytics.logError(event, null, properties)
    }
}
