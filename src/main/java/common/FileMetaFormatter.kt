/*
 * Texts and icon of one indexed file's row: the icon, the size and the modified date.
 */
package common

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unzip.shartine.mobile.R
import unzip.shartine.mobile.core.filescan.index.IndexedFile

object FileMetaFormatter {
    fun iconFor(file: IndexedFile): Int = if (file.isDirectory) R.drawable.ic_p036_folder else R.drawable.ic_p036_file

    fun sizeText(size: Long): String {
        if (size < 1024) return "$size B"
        val units = listOf("KB", "MB", "GB", "TB")
        var value = size / 1024.0
        var unit = 0
        while (value >= 1024 && unit < units.lastIndex) { value /= 1024; unit++ }
        return String.format(Locale.ROOT, "%.1f %s", value, units[unit])
    }

    fun detailText(file: IndexedFile): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(file.modified))

    /** The row's meta line: size, then modified date. */
    fun metaOf(file: IndexedFile): String = sizeText(file.size) + "  " + detailText(file)
}
