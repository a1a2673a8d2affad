/*
 * Shows a long toast saying that the file extension disagrees with the real format, and names the
 * format used to open it.
 */
package unzip.shartine.mobile.feature.archive.preview

import android.content.Context
import android.widget.Toast

internal suspend fun showMismatchedFormatToast(mismatchedFormat: String?, context: Context) {
    // A null format shows nothing.
    mismatchedFormat?.let { format ->
        Toast.makeText(
            context,
            "文件后缀与实际格式不一致，已按 $format 打开",
            Toast.LENGTH_LONG,
        ).show()}
}
