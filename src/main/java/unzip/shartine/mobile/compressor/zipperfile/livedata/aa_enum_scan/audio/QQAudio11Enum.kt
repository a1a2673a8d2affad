/*
 * Holds one absolute scan path with empty constraints, the same single path that QQDoc11Enum
 * lists.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.audio

/**
 * @description: 枚举需要扫描的路径
 **/
enum class QQAudio11Enum(val path: String, val constraint: Array<String> = arrayOf()) {

    WECHAT_CACHE( "/storage/emulated/0/Tencent/QQfile_recv")
}
