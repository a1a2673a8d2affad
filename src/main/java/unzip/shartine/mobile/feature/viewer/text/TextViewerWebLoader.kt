/*
 * Runs from bindWebView on lifecycleScope. It reads and decodes the file on the IO dispatcher,
 * then resumes on the caller's dispatcher. From there it either writes an escaped preformatted
 * page into the WebView or reports the error and sets errorMessage.
 */
package unzip.shartine.mobile.feature.viewer.text

import android.webkit.WebView
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unzip.shartine.mobile.core.common.analytics.Analytics

/**
 * 在 IO 线程读取文件，转义后拼成 HTML 写入 WebView；失败时上报并显示错误文案。
 */
internal suspend fun TextViewerActivity.loadTextIntoWebView(file: File, webView: WebView) {
    withContext(Dispatchers.IO) {
        // 读取可能抛出异常，用 Result 接住并在主线程展示错误文案
        runCatching {
            readTextFile(file)
        }
    }.onSuccess { (text, truncated) ->
        // 回到主线程后拼接 HTML 并刷新 WebView
        val html = buildString {
            // A notice above the text, added only when readTextFile reports truncation.
            if (truncated) {
                append("<p style=\"color:#999\">")
                append("文件过大，仅展示前 2MB")
                append("</p>")
            }
            // pre-wrap keeps the file's line breaks while wrapping long lines to the view width.
            append("<pre style=\"white-space:pre-wrap;word-wrap:break-word;font-size:14px;padding:8px;margin:0\">")
            // "&" is replaced first. Otherwise the "&" inside "&lt;" would be escaped again, and
            // "<" would show as the literal "&lt;".
            val escaped = text
                .replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
            append(escaped)
            append("</pre>")
        }
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
    }.onFailure { t ->
        Analytics.reportError(this, this.file, "text", "load_fail", t)
        // Setting this state shows the overlay in Content. The WebView keeps whatever it displayed
        // before.
        errorMessage.value = "无法读取该文件"
    }
}
