/*
 * Lists document scan roots: the external storage directory plus three absolute paths under an
 * AppClone prefix, two of which run through an Android/data tree.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.doc

import android.os.Environment

/**
 * @description: 枚举需要扫描的路径
 **/
enum class AllDocEnum(val path: String, val constraint: Array<String> = arrayOf()) {

    ALL_DATA(Environment.getExternalStorageDirectory().absolutePath),

    QQ_LEI1("/storage/emulated/0/AppClone/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"),
    QQ_LEI5("/storage/emulated/0/AppClone/Tencent/QQfile_recv"),

    /**
     * This is the only entry with constraints, three strings that WechatDocAndroidData11Enum also
     * uses, in another order.
     */
    WECHAT_LEI15("/storage/emulated/0/AppClone/Android/data/com.tencent.mm/MicroMsg", arrayOf("attachment","favorite","Download")),
}
