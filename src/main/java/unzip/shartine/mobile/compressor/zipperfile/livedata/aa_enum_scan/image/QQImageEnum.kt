/*
 * Lists each directory twice in adjacent pairs, once under primary storage and once under its
 * AppClone copy; no entry sets a constraint, so every array is empty.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.image

enum class QQImageEnum(
    val path: String,
    val constraint: Array<String> = arrayOf()
) {

    //############qq图片############
    WECHAT_CACHE_1(
        "/storage/emulated/0/tencent/QQ_Images"
    ),   // 普通版 相册

    WECHAT_CACHE_2(
        "/storage/emulated/0/AppClone/tencent/QQ_Images"
    ),   // 相册 分身版

    /**
     * The Tencent folder is capitalized here but lowercase in the QQ_Images pair above; this code
     * does not normalize letter case.
     */
    WECHAT_CACHE_5(
        "/storage/emulated/0/Tencent/QQfile_recv"
    ),

    WECHAT_CACHE_6(
        "/storage/emulated/0/AppClone/Tencent/QQfile_recv"
    ),

    WECHAT_FAVORITE_1(
        "/storage/emulated/0/Pictures/QQ"
    ),  // 相册

    WECHAT_FAVORITE_2(
        "/storage/emulated/0/AppClone/Pictures/QQ"
    ),  // 相册 分身版

    WECHAT_FAVORITE_4(
        "/storage/emulated/0/Tencent/MobileQQ/photo"
    ),

    WECHAT_FAVORITE_6(
        "/storage/emulated/0/AppClone/Tencent/MobileQQ/photo"
    )

}
