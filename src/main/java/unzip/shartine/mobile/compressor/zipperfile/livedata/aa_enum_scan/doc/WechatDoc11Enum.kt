/*
 * Lists three absolute scan paths; only the Tencent/MicroMsg entry has a constraint, and
 * WechatDocEnum holds the same three in the same order.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.doc

/**
 * @description: 枚举需要扫描的路径
 **/
enum class WechatDoc11Enum(val path: String, val constraint: Array<String> = arrayOf()) {
    WECHAT_DATA("/storage/emulated/0/Download/Weixin"),
    WECHAT_CACHE("/storage/emulated/0/WxFavorite"),
    WECHAT_CACHE2( "/storage/emulated/0/Tencent/MicroMsg", arrayOf("favorite")),

}
