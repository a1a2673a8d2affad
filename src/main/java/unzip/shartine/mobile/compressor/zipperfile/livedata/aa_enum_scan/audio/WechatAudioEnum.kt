/*
 * Lists three absolute scan paths that match WechatAudio11Enum entry for entry. The first alone
 * ends with a trailing slash, and the last spells the folder WeiXin.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.audio

/**
 * @description: 枚举需要扫描的路径
 **/
enum class WechatAudioEnum(val path: String, val constraint: Array<String> = arrayOf()) {

    WECHAT_CACHE1("/storage/emulated/0/WxFavorite/"),
    WECHAT_CACHE3("/storage/emulated/0/Tencent/MicroMsg", arrayOf("favorite")),
    WECHAT_CACHE8("/storage/emulated/0/Download/WeiXin"),
}
