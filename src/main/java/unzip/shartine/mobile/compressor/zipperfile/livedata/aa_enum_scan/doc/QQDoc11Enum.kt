/*
 * Holds one absolute scan path with empty constraints, identical to the single entry in
 * QQAudio11Enum.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.doc

/**
 * @description: 枚举需要扫描的路径
 **/
enum class QQDoc11Enum(val path: String, val constraint: Array<String> = arrayOf()) {

    WECHAT_CACHE( "/storage/emulated/0/Tencent/QQfile_recv")
}
