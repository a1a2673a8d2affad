/*
 * Lists four slash-prefixed fragments without a storage root, all with empty constraints. All four
 * also appear in AllAudioAndroidData11Enum, which adds one more.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.doc

/**
 * @description: android data 路径下的文档扫描
 **/
enum class AllDocAndroidData11Enum(val path: String, val constraint: Array<String> = arrayOf()) {
    ALL_DOC_DOWNLOAD("/com.tencent.mm/MicroMsg/Download"),
    ALL_DOC_QQ_FILE("/com.tencent.mobileqq/Tencent/QQfile_recv"),
    WECHAT_CACHE14("/com.coloros.backuprestore"),
    WECHAT_CACHE15("/backups"),
}
