/*
 * Lists absolute paths in pairs, each /storage/emulated/0 path followed by the same path under
 * AppClone, with no constraint strings.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.video

enum class QQVideoEnum(val path: String,vararg val constraint: String) {
    /**
     * Removing the /storage/emulated/0/Android/data prefix from the first path of each of the
     * first four pairs gives the fragments in QQVideoAndroidData11Enum.
     */
    WECHAT_DATA("/storage/emulated/0/Android/data/com.tencent.mobileqq/files/ae/camera/capture"),
    WECHAT_CACHE("/storage/emulated/0/AppClone/Android/data/com.tencent.mobileqq/files/ae/camera/capture"),

    WECHAT_CACHE1("/storage/emulated/0/Android/data/com.tencent.mobileqq/Tencent/MobileQQ/shortvideo"),
    WECHAT_CACHE2("/storage/emulated/0/AppClone/Android/data/com.tencent.mobileqq/Tencent/MobileQQ/shortvideo"),

    WECHAT_CACHE3("/storage/emulated/0/Android/data/com.tencent.mobileqq/Tencent/shortvideo"),
    WECHAT_CACHE4("/storage/emulated/0/AppClone/Android/data/com.tencent.mobileqq/Tencent/shortvideo"),

    WECHAT_CACHE5("/storage/emulated/0/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"),
    WECHAT_CACHE6("/storage/emulated/0/AppClone/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"),
    WECHAT_CACHE9("/storage/emulated/0/Tencent/QQfile_recv"),
    WECHAT_CACHE10("/storage/emulated/0/AppClone/Tencent/QQfile_recv"),

    /**
     * Uses lowercase tencent where the QQfile_recv pair above uses Tencent, so these strings
     * differ by case.
     */
    WECHAT_CACHE11("/storage/emulated/0/tencent/QQ_Images"),
    WECHAT_CACHE12("/storage/emulated/0/AppClone/tencent/QQ_Images"),
    WECHAT_CACHE13("/storage/emulated/0/Pictures/QQ"),
    WECHAT_CACHE14("/storage/emulated/0/AppClone/Pictures/QQ"),
}
