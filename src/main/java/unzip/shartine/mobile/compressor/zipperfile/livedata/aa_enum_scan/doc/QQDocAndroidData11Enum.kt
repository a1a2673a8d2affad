/*
 * Holds a single slash-prefixed fragment without a storage root, and it uses the default empty
 * constraint array.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.doc

/**
 * @description: android data 路径下的文档扫描
 **/
enum class QQDocAndroidData11Enum(val path: String, val constraint: Array<String> = arrayOf()) {
    QQ_DOC_DATA("/com.tencent.mobileqq/Tencent/QQfile_recv")
}
