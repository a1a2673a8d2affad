/*
 * Lists document scan roots: the external storage directory, followed by fourteen hard-coded
 * absolute paths. Only one entry carries a constraint, and the rest use the empty default array.
 * Several hard-coded paths lie under /storage/emulated/0, so entries can overlap one another.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.doc

import android.os.Environment

/**
 * @description: 枚举需要扫描的路径
 **/
enum class AllDoc11Enum(val path: String, val constraint: Array<String> = arrayOf()) {

    /**
     * Unlike the hard-coded strings below, this entry is resolved from Environment when the enum
     * class first initializes.
     */
    ALL_DATA(Environment.getExternalStorageDirectory().absolutePath),
    ALL_DATA1("/storage/emulated/0/下载/Document"),
    ALL_CACHE("/storage/emulated/0/下载/Download"),
    ALL_CACHE1("/storage/emulated/0/QQBrowser/其它"),
    ALL_CACHE2("/storage/emulated/0/QQBrowser/文档"),

    QQ_LEI1("/storage/emulated/0/Tencent/QQfile_recv"),
    QQ_LEI2("/storage/emulated/0/AppClone/Tencent/QQfile_recv"),

    WECHAT_LEI("/storage/emulated/0/DingTalk"),
    WECHAT_LEI1("/storage/emulated/0/Download"),
    WECHAT_LEI2("/storage/emulated/0/UCDownnloads"),
    WECHAT_LEI3("/storage/emulated/0/BaiduNetdisk"),
    WECHAT_LEI4("/storage/emulated/0/360Download"),

    WECHAT_LEI8("/storage/emulated/0/WxFavorite"),

    WECHAT_LEI10("/storage/emulated/0/Tencent/MicroMsg", arrayOf("favorite")),

    /**
     * This path sits directly under /storage/emulated, not under /storage/emulated/0 like the
     * other hard-coded entries.
     */
    WECHAT_ZHI111("/storage/emulated/Honor"),


}
