package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.video

import android.os.Environment

/**
 * Lists absolute paths to recycle-bin and trash folders, the external storage root, and AppClone
 * copies of package-data and Pictures folders. Two entries carry constraint strings.
 */
enum class AllVideoEnum(val path: String,vararg val constraint: String) {
    ALL_DATA("/storage/emulated/0/.vivoRecycleBin"),
    /**
     * This is the first fragment of AllVideoAndroidData11Enum written out in full under
     * /storage/emulated/0/Android/data.
     */
    ALL_CACHE("/storage/emulated/0/Android/data/com.vivo.gallery/files/internal/.vivoRecycleBin"),
    ALL_CACHE1("/storage/emulated/0/Pictures/vivogallery/trash"),
    /**
     * Like the root entry in AllVideo11Enum, this path is resolved once, at enum initialization.
     */
    ALL_CACHE_LEI(Environment.getExternalStorageDirectory().absolutePath),

    QQ_LIANG1("/storage/emulated/0/AppClone/Android/data/com.tencent.mobileqq/files/ae/camera/capture"),

    QQ_LIANG3("/storage/emulated/0/AppClone/Android/data/com.tencent.mobileqq/Tencent/MobileQQ/shortvideo"),

    QQ_LIANG5("/storage/emulated/0/AppClone/Android/data/com.tencent.mobileqq/Tencent/shortvideo"),

    QQ_LIANG7("/storage/emulated/0/AppClone/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"),
    QQ_LIANG11("/storage/emulated/0/AppClone/Tencent/QQfile_recv"),

    QQ_LIANG13("/storage/emulated/0/AppClone/tencent/QQ_Images"),
    QQ_LIANG15("/storage/emulated/0/AppClone/Pictures/QQ"),




    /**
     * One entry carries three constraint strings, so constraint.size is 3 here. WechatVideoEnum
     * instead gives the same AppClone path one entry per string.
     */
    WECHAT_LIANG7("/storage/emulated/0/AppClone/Android/data/com.tencent.mm/MicroMsg","favorite","attachment","video"),
    WECHAT_LIANG9("/storage/emulated/0/AppClone/Android/data/com.tencent.mm/cache","sns"),

    WECHAT_LIANG13("/storage/emulated/0/AppClone/Pictures/WeiXin"),




}
