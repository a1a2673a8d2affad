/*
 * The document tabs of a category list, each matching a set of file extensions; OTHER takes the
 * documents no other tab claims.
 */
package unzip.shartine.mobile.feature.filemanage.category

import java.util.Locale

enum class DocFilter(val title: String, vararg val extensions: String) {
    ALL("全部"),
    WORD("Word", "doc", "docx", "wps"),
    EXCEL("Excel", "xls", "xlsx", "csv"),
    PPT("PPT", "ppt", "pptx"),
    PDF("PDF", "pdf"),
    TEXT("文本", "txt", "rtf"),
    OFD("OFD", "ofd"),
    OTHER("其他");

    fun matches(type: String): Boolean {
        val ext = type.lowercase(Locale.ROOT)
        return when (this) {
            ALL -> true
            OTHER -> entries.none { ext in it.extensions }
            else -> ext in extensions
        }
    }

    companion object {
        val all: DocFilter get() = ALL
    }
}
