/*
 * Holds one slash-prefixed fragment without a storage root, and it carries three constraint
 * strings.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.audio

/**
 * @description: android data 路径下的音频扫描
 **/
enum class WechatAudioAndroidData11Enum(val path: String, val constraint: Array<String> = arrayOf()) {
    WECHAT_DATA("/com.tencent.mm/MicroMsg", arrayOf("msg_", "favorite","attachment"))
}
