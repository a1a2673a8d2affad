/*
 * Holds public storage directories paired with constraint arrays. The first five entries match the
 * same-named ones in WechatImage11Enum, and WECHAT_FRIENDS_3 adds the AppClone copy of the
 * WECHAT_SHOOTING folder without its constraint.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.image

import unzip.shartine.mobile.compressor.zipperfile.callback.FileFormat

enum class WechatImageEnum(
    val path: String,
    val constraint: Array<String> = arrayOf()
) {

    //############微信公开图片############
    WECHAT_SHOOTING(
        "/storage/emulated/0/Pictures/WeiXin"
        , constraint = arrayOf("wx_camera_", "mmexport")
    ),
    WECHAT_DOWNLOAD("/storage/emulated/0/Download/Weixin"
        , constraint = arrayOf()
    ),
    WECHAT_CACHE_2("/storage/emulated/0/Tencent/MicroMsg"
        , constraint = arrayOf("image2", "favorite")
    ),

    /**
     * The constraint comes from FileFormat.docSuffix rather than a literal list, so changing that
     * array alters this entry as well.
     */
    WECHAT_CACHE_4("/storage/emulated/0/Tencent/MicroMsg/WeiXin"
        , constraint = FileFormat.docSuffix
    ),
    WECHAT_FAVORITE_1("/storage/emulated/0/WxFavorite/picture"
        , constraint = arrayOf()
    ),

    //############微信公开图片############
    /**
     * 分身版
     */
    WECHAT_FRIENDS_3(
        "/storage/emulated/0/AppClone/Pictures/WeiXin"
    )
}
