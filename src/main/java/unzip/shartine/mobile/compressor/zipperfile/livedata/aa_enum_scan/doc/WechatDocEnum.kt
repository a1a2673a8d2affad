/*
 * Lists three absolute scan paths matching WechatDoc11Enum. Here the Download folder is spelled
 * Weixin, while the audio enums use WeiXin.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.doc

/**
 * @description: 枚举需要扫描的路径
 **/
enum class WechatDocEnum(val path: String, val constraint: Array<String> = arrayOf()) {

    WECHAT_CACHE1("/storage/emulated/0/Download/Weixin"),

    WECHAT_CACHE4("/storage/emulated/0/WxFavorite"),

    WECHAT_CACHE6( "/storage/emulated/0/Tencent/MicroMsg", arrayOf("favorite")),
}
