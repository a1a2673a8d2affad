/*
 * Lists three absolute scan paths with the same paths and constraints as WechatAudioEnum; only the
 * Tencent/MicroMsg entry has a constraint.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.audio

/**
 * @description: 枚举需要扫描的路径
 **/
enum class WechatAudio11Enum(val path: String, val constraint: Array<String> = arrayOf()) {

    /**
     * This path alone ends with a trailing slash.
     */
    WECHAT_DATA ("/storage/emulated/0/WxFavorite/"),
    WECHAT_CACHE1 ( "/storage/emulated/0/Tencent/MicroMsg", arrayOf("favorite")),
    WECHAT_CACHE2 ("/storage/emulated/0/Download/WeiXin")
}
