/*
 * String keys and category labels shared across screens, plus the number TIME_SHOW_ADS; type and
 * TYPE hold the same value, and the PDF viewer uses URL and TYPE as intent extra keys.
 */
package unzip.shartine.mobile.compressor.zipperfile.office

object Constants {
    const val TIME_SHOW_ADS = 100
    const val IMAGE = "image"
    const val WORD = "word"
    const val TEXT = "text"
    const val EXCEL = "excel"
    const val PDF = "pdf"
    const val POWER_POINT = "power_point"
    const val type = "type"
    const val FAVORITE = "favorite"
    const val RECENT = "recent"
    const val ALL = "all"
    const val URL = "url"
    const val TYPE = "type"
}
