/*
 * Lists two absolute scan paths, the second under an AppClone prefix, both with empty constraints;
 * QQDocEnum holds the same two paths.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.audio

/**
 * @description: 枚举需要扫描的路径
 **/
enum class QQAudioEnum(val path: String, val constraint: Array<String> = arrayOf()) {

    WECHAT_CACHE5("/storage/emulated/0/Tencent/QQfile_recv"),
    WECHAT_CACHE6("/storage/emulated/0/AppClone/Tencent/QQfile_recv"),

}
