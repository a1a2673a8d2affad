/*
 * Lists folder paths under /storage/emulated/0, plus the same Pictures/WeiXin tail under three
 * other /storage roots.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.tencent

enum class TencentWechatEnum(val path: String,vararg val constraint: String) {
    /**
     * Has the same path and the same two constraint strings as WECHAT_CACHE_2 in
     * TencentWechat10Enum.
     */
    WECHAT_CACHE_2("/storage/emulated/0/Tencent/MicroMsg","image2","favorite"),
    WECHAT_SHOOTING("/storage/emulated/0/Download/Weixin"),
    WECHAT_SHOOTING1("/storage/emulated/0/Pictures/WeiXin"),
    WECHAT_APPCLONE_3("/storage/emulated/0/WxFavorite"),
    WECHAT_CACHE_22("/storage/ace-999/Pictures/WeiXin"),
    WECHAT_CACHE_3("/storage/emulated/999/Pictures/WeiXin"),
    WECHAT_CACHE_4("/storage/caf-999/Pictures/WeiXin"),
}
