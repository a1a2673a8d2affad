/*
 * Holds four slash-led fragments under com.tencent.mobileqq with no storage root. Appended to
 * /storage/emulated/0/Android/data, they give the first path of the first four pairs in
 * QQVideoEnum.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.video

enum class QQVideoAndroidData11Enum(val path: String,vararg val constraint: String) {
    WECHAT_DATA("/com.tencent.mobileqq/files/ae/camera/capture"),
    WECHAT_CACHE("/com.tencent.mobileqq/Tencent/MobileQQ/shortvideo"),
    WECHAT_CACHE1("/com.tencent.mobileqq/Tencent/shortvideo"),
    WECHAT_CACHE2("/com.tencent.mobileqq/Tencent/QQfile_recv"),
}
