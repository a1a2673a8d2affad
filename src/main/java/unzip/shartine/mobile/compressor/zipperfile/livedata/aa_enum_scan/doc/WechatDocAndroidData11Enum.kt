/*
 * Holds one slash-prefixed fragment without a storage root, and it carries three constraint
 * strings that AllDocEnum also uses.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.doc

/**
 * @description: android data 路径下的文档扫描
 **/
enum class WechatDocAndroidData11Enum(val path: String, val constraint: Array<String> = arrayOf()) {
    WECHAT_DATA("/com.tencent.mm/MicroMsg", arrayOf("Download", "attachment","favorite"))
}
