/*
 * Lists two absolute scan paths, the second under an AppClone prefix, matching QQAudioEnum entry
 * for entry.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.doc

/**
 * @description: 枚举需要扫描的路径
 **/
enum class QQDocEnum(val path: String, val constraint: Array<String> = arrayOf()) {

    WECHAT_CACHE3("/storage/emulated/0/Tencent/QQfile_recv"),
    WECHAT_CACHE4("/storage/emulated/0/AppClone/Tencent/QQfile_recv")
}
