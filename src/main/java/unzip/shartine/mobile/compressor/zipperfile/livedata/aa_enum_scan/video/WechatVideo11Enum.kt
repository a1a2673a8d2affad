/*
 * Lists absolute paths to Weixin download and picture folders and WxFavorite/video, MicroMsg with
 * one constraint, and Pictures/WeiXin under three other /storage roots.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.video

enum class WechatVideo11Enum(val path: String,vararg val constraint: String) {
    /**
     * Download/Weixin here differs only in case from Download/WeiXin in TencentWechat10Enum.
     */
    WECHAT_SHOOTING("/storage/emulated/0/Download/Weixin"),
    WECHAT_SHOOTING1("/storage/emulated/0/Pictures/WeiXin"),
    WECHAT_APPCLONE_3("/storage/emulated/0/WxFavorite/video"),
    /**
     * Same path as in TencentWechatEnum, but with only the favorite string, so constraint.size is
     * 1 here against 2 there.
     */
    WECHAT_CACHE_1("/storage/emulated/0/Tencent/MicroMsg","favorite"),
    WECHAT_CACHE_2("/storage/ace-999/Pictures/WeiXin"),
    WECHAT_CACHE_3("/storage/emulated/999/Pictures/WeiXin"),
    WECHAT_CACHE_4("/storage/caf-999/Pictures/WeiXin"),
}
