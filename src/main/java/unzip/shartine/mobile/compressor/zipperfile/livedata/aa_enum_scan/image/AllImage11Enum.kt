/*
 * Holds fixed storage directories as enum constants, each with a constraint string array that is
 * empty unless set; the three QQ_ZHI paths are the same ones listed again at the end of
 * QQImage11Enum.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.image

import android.os.Environment

enum class AllImage11Enum(
    val path: String,
    val constraint: Array<String> = arrayOf()
) {
    ALL_DATA("/storage/emulated/0/.vivoRecycleBin"),
    /**
     * Resolved once, when the enum class initializes, from the primary external storage directory.
     */
    ALL_CACHE(Environment.getExternalStorageDirectory().absolutePath),

    //############vivo 11 特殊 小图############
    QQ_ZHI6("/storage/ace-999/tencent/QQ_Images"),

    QQ_ZHI7("/storage/emulated/999/tencent/QQ_Images"),

    QQ_ZHI8("/storage/caf-999/tencent/QQ_Images"),

    //############微信############
    WECHAT_ZHI1(
        "/storage/ace-999/Pictures/WeiXin",
        constraint = arrayOf("mmexport")
    ),
    WECHAT_ZHI2(
        "/storage/emulated/999/Pictures/WeiXin",
        constraint = arrayOf("mmexport")
    ),

    WECHAT_ZHI3(
        "/storage/caf-999/Pictures/WeiXin",
        constraint = arrayOf("mmexport")
    ),
}
