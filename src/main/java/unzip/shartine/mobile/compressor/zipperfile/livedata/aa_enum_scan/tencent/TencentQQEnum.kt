/*
 * Lists four folder paths under /storage/emulated/0 and three QQ_Images folders under other
 * /storage roots, none with constraint strings.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.tencent

enum class TencentQQEnum(val path: String, vararg val constraint: String) {
    WECHAT_CACHE("/storage/emulated/0/Tencent/QQfile_recv"),
    WECHAT_APPCLONE_2("/storage/emulated/0/Tencent/QQ_Images"),
    WECHAT_CACHE_1("/storage/emulated/0/Pictures/QQ"),
    /**
     * Uses lowercase tencent where WECHAT_APPCLONE_2 uses Tencent, so the two strings differ only
     * by case and stay separate entries.
     */
    WECHAT_CACHE_2("/storage/emulated/0/tencent/MobileQQ/photo"),

    WECHAT_APPCLONE_13("/storage/ace-999/tencent/QQ_Images"),
    WECHAT_APPCLONE_14("/storage/emulated/999/tencent/QQ_Images"),
    WECHAT_APPCLONE_15("/storage/caf-999/tencent/QQ_Images"),
}
