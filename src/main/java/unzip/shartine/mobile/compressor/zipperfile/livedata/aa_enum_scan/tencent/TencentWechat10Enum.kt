/*
 * Lists absolute paths to WxFavorite, Weixin and MicroMsg folders under /storage/emulated/0, two
 * of them carrying extra constraint strings.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.tencent

import unzip.shartine.mobile.compressor.zipperfile.callback.FileFormat

enum class TencentWechat10Enum(val path: String, vararg val constraint: String) {
    /**
     * Keeps a trailing slash, unlike every other path here, so joins or comparisons on this string
     * see that extra character.
     */
    WECHAT_CACHE111("/storage/emulated/0/WxFavorite/"),
    WECHAT_CACHE87("/storage/emulated/0/Download/WeiXin"),
    WECHAT_CACHE_2("/storage/emulated/0/Tencent/MicroMsg", "image2", "favorite"),
    /**
     * The spread operator copies each element of FileFormat.docSuffix into constraint, so this
     * entry holds as many strings as that array.
     */
    WECHAT_CACHE_4("/storage/emulated/0/Tencent/MicroMsg/WeiXin",*FileFormat.docSuffix),

    WECHAT_FRIENDS_3("/storage/emulated/0/AppClone/Pictures/WeiXin"),
    WECHAT_CACHE11("/storage/emulated/0/Pictures/WeiXin"),
}
