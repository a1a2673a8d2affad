/*
 * Holds path fragments that begin at a package folder. Each one, with the same constraint, equals
 * the tail of an AllImageEnum QQ_ZHI entry once that entry's AppClone Android/data prefix is
 * removed.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.image

enum class QQImageAndroidData11Enum(
    val path: String,
    val constraint: Array<String> = arrayOf()
) {
    //############qq图片############
    QQ_IMAGE_DATA0(
        "/com.tencent.mobileqq/files/ae/camera/capture"
    ),

    QQ_IMAGE_DATA(
        "/com.tencent.mobileqq/Tencent/MobileQQ/chatpic"
    ),

    QQ_IMAGE_CACHE(
        "/com.tencent.mobileqq/qzone/image_sr"
    ),

    QQ_IMAGE_CACHE1(
        "/com.tencent.mobileqq/qzone/imageV2"
    ),

    /**
     * Only entry in this enum with a non-empty constraint.
     */
    QQ_IMAGE_CACHE2(
        "/com.tencent.mobileqq/Tencent/QQfile_recv/.thumbnails"
        , constraint = arrayOf("wx_camera_")
    ),

    QQ_IMAGE_CACHE3(
        "/com.tencent.mobileqq/Tencent/MobileQQ/photo"
    ),
}
