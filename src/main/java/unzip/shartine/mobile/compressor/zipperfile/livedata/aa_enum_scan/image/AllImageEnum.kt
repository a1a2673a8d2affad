/*
 * Holds full storage paths, mostly under the AppClone folder, each with a constraint array that
 * stays empty unless set. Several entries reappear elsewhere as package-relative fragments:
 * QQ_ZHI1, 14, 16, 18, 20 and 22 match QQImageAndroidData11Enum, and WECHAT_ZHI8 matches
 * WechatImageAndroidData11Enum.WECHAT_DATA.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.image

import android.os.Environment

enum class AllImageEnum(
    val path: String,
    val constraint: Array<String> = arrayOf()
) {

    ALL_DATA("/storage/emulated/0/.vivoRecycleBin"),

    /**
     * Equals the Android/data folder of primary storage joined with the fragment in
     * AllImageAndroidData11Enum.WECHAT_DATA.
     */
    ALL_CACHE("/storage/emulated/0/Android/data/com.vivo.gallery/files/internal/.vivoRecycleBin"),
    /**
     * Evaluated once, at enum initialization, from the external storage directory, so it names the
     * whole storage root rather than a subfolder.
     */
    ALL_CACHE111(Environment.getExternalStorageDirectory().absolutePath),


    //############qq############
    QQ_ZHI1(
        "/storage/emulated/0/AppClone/Android/data/com.tencent.mobileqq/files/ae/camera/capture"
    ),  //拍摄

    QQ_ZHI2("/storage/emulated/0/AppClone/tencent/QQ_Images"),

    QQ_ZHI6("/storage/emulated/0/AppClone/Tencent/QQfile_recv"),  //文件

    QQ_ZHI8("/storage/emulated/0/AppClone/Pictures/QQ"),  //相册

    QQ_ZHI12("/storage/emulated/0/AppClone/Tencent/MobileQQ/photo"),

    QQ_ZHI14("/storage/emulated/0/AppClone/Android/data/com.tencent.mobileqq/Tencent/MobileQQ/chatpic"),

    QQ_ZHI16("/storage/emulated/0/AppClone/Android/data/com.tencent.mobileqq/qzone/image_sr"),

    QQ_ZHI18("/storage/emulated/0/AppClone/Android/data/com.tencent.mobileqq/qzone/imageV2"),  //图片V2

    QQ_ZHI20(
        "/storage/emulated/0/AppClone/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv/.thumbnails",
        constraint = arrayOf("wx_camera_")
    ),

    QQ_ZHI22("/storage/emulated/0/AppClone/Android/data/com.tencent.mobileqq/Tencent/MobileQQ/photo"),


    //############微信图片类############
    WECHAT_ZHI8(
        "/storage/emulated/0/AppClone/Android/data/com.tencent.mm/MicroMsg",
        constraint = arrayOf("favorite", "record", "image2", "attachment", "video")
    ),

    /**
     * Its package-relative counterpart, WechatImageAndroidData11Enum.WECHAT_CACHE, carries a
     * different constraint string.
     */
    WECHAT_ZHI10(
        "/storage/emulated/0/AppClone/Android/data/com.tencent.mm/cache",
        constraint = arrayOf("sns")
    ),

    //############vivo 分身 微信图片############
    WECHAT_ZHI11("/storage/emulated/0/AppClone/Pictures/WeiXin"),
}
