/*
 * Holds two slash-led fragments under com.tencent.mm with no storage root. Their constraint
 * strings also appear on the full Android/data paths in WechatVideoEnum.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.video

enum class WechatVideoAndroidData11Enum(val path: String,vararg val constraint: String) {
    WECHAT_DATA("/com.tencent.mm/MicroMsg","favorite","attachment"),
    WECHAT_CACHE1("/com.tencent.mm/cache","sns"),
}
