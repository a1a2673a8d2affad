/*
 * Lists five audio path fragments that start with a slash but carry no storage root, unlike the
 * absolute paths in the other audio enums. Every entry uses the default empty constraint array.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.audio

/**
 * @description: android data 路径下的音频扫描
 **/
enum class AllAudioAndroidData11Enum(val path: String, val constraint: Array<String> = arrayOf()) {
    ALL_AUDIO_DATA("/com.tencent.mm/MicroMsg/Download"),
    ALL_AUDIO_CACHE("/com.tencent.karaoke/files/localsong"),
    ALL_AUDIO_CACHE1("/com.tencent.mobileqq/Tencent/QQfile_recv"),
    ALL_AUDIO_CACHE2("/com.coloros.backuprestore"),
    ALL_AUDIO_CACHE3("/backups")
}
