/*
 * Holds directories paired with constraint arrays. WECHAT_SHOOTING, WECHAT_DOWNLOAD,
 * WECHAT_CACHE_2, WECHAT_CACHE_4 and WECHAT_FAVORITE_1 repeat WechatImageEnum's entries exactly,
 * and in place of its AppClone entry this enum has three directories under the 999 storage names.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.image

import unzip.shartine.mobile.compressor.zipperfile.callback.FileFormat

/**
 * WECHAT_CACHE_4 takes its constraint from FileFormat.docSuffix rather than a literal array, so
 * editing that list changes this entry too; WECHAT_DOWNLOAD and WECHAT_FAVORITE_1 pass an explicit
 * empty array, the same as the default.
 */
enum class WechatImage11Enum(
    val path: String,
    val constraint: Array<String> = arrayOf()
) {
    //############微信公开图片############
    WECHAT_SHOOTING(
        "/storage/emulated/0/Pictures/WeiXin"
        , constraint = arrayOf("wx_camera_", "mmexport")
    ),

    //############vivo 11############
    WECHAT_APPCLONE_1(
        "/storage/ace-999/Pictures/WeiXin"
        , constraint = arrayOf("mmexport")
    ),

    //############vivo 11############
    WECHAT_APPCLONE_2(
        "/storage/emulated/999/Pictures/WeiXin"
        , constraint = arrayOf("mmexport")
    ),
    //############vivo 11############
    WECHAT_APPCLONE_3(
        "storage/caf-999/Pictures/WeiXin"
        , constraint = arrayOf("mmexport")
    ),

    //############微信公开图片############
    WECHAT_DOWNLOAD("/storage/emulated/0/Download/Weixin"
        , constraint = arrayOf()
    ),

    //############微信公开图片############
    WECHAT_CACHE_2("/storage/emulated/0/Tencent/MicroMsg"
        , constraint = arrayOf("image2", "favorite")
    ),

    //############微信公开图片############
    WECHAT_CACHE_4("/storage/emulated/0/Tencent/MicroMsg/WeiXin"
        , constraint = FileFormat.docSuffix
    ),

    //############微信公开图片############
    WECHAT_FAVORITE_1("/storage/emulated/0/WxFavorite/picture"
        , constraint = arrayOf()
    ),

}
