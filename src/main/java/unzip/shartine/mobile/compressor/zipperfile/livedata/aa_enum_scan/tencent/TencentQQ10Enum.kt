/*
 * Lists absolute paths for QQfile_recv, QQ_Images, Pictures/QQ and MobileQQ/photo folders under
 * /storage/emulated/0. Each is paired with the same path under AppClone, and no entry passes
 * constraint strings.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.tencent

/**
 * An entry that gives only a path gets an empty constraint array, and values() returns entries in
 * the order written here.
 */
enum class TencentQQ10Enum(val path: String, vararg val constraint: String) {
    WECHAT_CACHE55("/storage/emulated/0/Tencent/QQfile_recv"),
    WECHAT_CACHE66("/storage/emulated/0/AppClone/Tencent/QQfile_recv"),
    WECHAT_CACHE_1("/storage/emulated/0/tencent/QQ_Images"),
    WECHAT_CACHE_2("/storage/emulated/0/AppClone/tencent/QQ_Images"),


    WECHAT_FAVORITE_1("/storage/emulated/0/Pictures/QQ"),
    WECHAT_FAVORITE_2("/storage/emulated/0/AppClone/Pictures/QQ"),

    WECHAT_FAVORITE_4("/storage/emulated/0/Tencent/MobileQQ/photo"),

    WECHAT_FAVORITE_6("/storage/emulated/0/AppClone/Tencent/MobileQQ/photo"),
}
