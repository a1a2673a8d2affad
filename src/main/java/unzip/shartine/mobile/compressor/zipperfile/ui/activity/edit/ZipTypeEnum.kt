/*
 * Lists archive kinds, each pairing a format type with a file suffix; several suffixes share the
 * type "zip".
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.activity.edit

/**
 * Zip文件类型枚举
 */
enum class ZipTypeEnum(val type: String,val suffix: String){
    LEI_7Z("7z","7z"),
    ZIP("zip","zip"),
    RAR("zip","rar"),
    ZIPX("zip","zipx"),
    TAR("tar","tar"),
    GZ("gzip","gz"),
    JAY("zip","jar"),
    WIM("wim","wim"),
    SWM("wim","swm"),
    XPI("zip","xpi"),
    ODT("zip","odt"),
    ODS("zip","ods"),
    EPUB("zip","epub"),
    BZ2("bzip2","bz2"),
    XZ("xz","xz");
    companion object{
        /**
         * Matches on suffix, not type: "jar" gives JAY, and an unknown suffix falls back to
         * LEI_7Z.
         */
        fun parseValue(value : String) : ZipTypeEnum = try {
            ZipTypeEnum.values().find { it.suffix == value } ?: ZipTypeEnum.LEI_7Z
        }catch (e: IllegalArgumentException){
            LEI_7Z
        }
    }

}
