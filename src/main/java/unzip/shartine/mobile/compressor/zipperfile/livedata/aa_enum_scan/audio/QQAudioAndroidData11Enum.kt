/*
 * Lists two slash-prefixed fragments without a storage root; only the first carries a constraint
 * string, and the second uses the empty default.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.audio

/**
 * @description: android data 路径下的音频扫描
 **/
enum class QQAudioAndroidData11Enum(val path: String, val constraint: Array<String> = arrayOf()) {
    QQ_AUDIO_DATA("/com.tencent.mobileqq/Tencent/MobileQQ", arrayOf("ptt")),
    QQ_AUDIO_CACHE("/com.tencent.mobileqq/Tencent/QQfile_recv")
}
