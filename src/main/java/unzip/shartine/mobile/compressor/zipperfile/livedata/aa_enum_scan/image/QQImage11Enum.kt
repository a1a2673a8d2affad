/*
 * Holds storage directories whose constraint arrays all stay empty: four under /storage/emulated/0
 * and three under the 999 storage names.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.image

enum class QQImage11Enum(
    val path: String,
    val constraint: Array<String> = arrayOf()
) {
    //############qq图片############
    WECHAT_APPCLONE_2(
        "/storage/emulated/0/Tencent/QQ_Images"
    ),   // 普通版 相册

    WECHAT_DOWNLOAD("/storage/emulated/0/Tencent/QQfile_recv"),

    WECHAT_CACHE_1("/storage/emulated/0/Pictures/QQ"),

    WECHAT_CACHE_2("/storage/emulated/0/tencent/MobileQQ/photo"),

    //############vivo 11############
    WECHAT_APPCLONE_13(
        "/storage/ace-999/tencent/QQ_Images"
    ),   // 特殊版 相册

    WECHAT_APPCLONE_14(
        "/storage/emulated/999/tencent/QQ_Images"
    ),   // 特殊版 相册

    WECHAT_APPCLONE_15(
        "/storage/caf-999/tencent/QQ_Images"
    ),  // 特殊版 相册

    ;
}
