/*
 * Holds two package-relative fragments with constraints; WECHAT_DATA repeats the tail and strings
 * of AllImageEnum.WECHAT_ZHI8, while WECHAT_CACHE uses a different string than WECHAT_ZHI10.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.image

enum class WechatImageAndroidData11Enum(
    val path: String,
    val constraint: Array<String> = arrayOf()
) {
    /**
     * 微信私有目录 纯图形目录
     */
    WECHAT_DATA(
        "/com.tencent.mm/MicroMsg"
        , constraint = arrayOf("favorite", "record", "image2", "attachment", "video")
    ),

    //############半公开目录 图形目录############
    WECHAT_CACHE("/com.tencent.mm/cache"
        , constraint = arrayOf("snsb_")
    ),
}
