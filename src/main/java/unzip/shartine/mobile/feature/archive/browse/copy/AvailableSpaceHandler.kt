/*
 * Free and used space of the storage a folder lies on, for the browser's space line.
 */
package unzip.shartine.mobile.feature.archive.browse.copy

import android.content.Context
import android.os.StatFs
import android.text.format.Formatter

object AvailableSpaceHandler {
    @JvmStatic
    fun getExternalAvailableSpaceInBytes(path: String?): Long = runCatching { StatFs(path).availableBytes }.getOrDefault(0L)

    @JvmStatic
    fun buildTextFileSize(bytes: Long, context: Context): String = Formatter.formatFileSize(context, bytes)

    /** 已用百分比（0-100）。 */
    @JvmStatic
    fun getPourcentUse(path: String?): Double = runCatching {
        val stat = StatFs(path)
        if (stat.totalBytes == 0L) 0.0 else (stat.totalBytes - stat.availableBytes) * 100.0 / stat.totalBytes
    }.getOrDefault(0.0)
}
