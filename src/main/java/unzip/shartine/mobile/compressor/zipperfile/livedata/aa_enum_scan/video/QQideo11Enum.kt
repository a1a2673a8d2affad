/*
 * Lists two absolute paths, QQfile_recv and Pictures/QQ, both of which also appear in QQVideoEnum.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.video

enum class QQideo11Enum(val path: String,vararg val constraint: String) {
    WECHAT_SHOOTING("/storage/emulated/0/Tencent/QQfile_recv"),
    WECHAT_CACHE13("/storage/emulated/0/Pictures/QQ"),
}
