/*
 * Holds path fragments that begin at a package folder rather than at a storage root, so they only
 * point somewhere once joined to a base directory.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.image

enum class AllImageAndroidData11Enum(
    val path: String,
    val constraint: Array<String> = arrayOf()
) {
    WECHAT_DATA("/com.vivo.gallery/files/internal/.vivoRecycleBin"),

    //############半公开目录纯图形目录############
    WECHAT_APPCLONE_18("/com.android.camera"),   // 相机

    WECHAT_APPCLONE_19("/com.android.notes"),   // 便签

    WECHAT_APPCLONE_20("/com.vivo.browser"),  // 浏览器

    WECHAT_APPCLONE_22("/backups"),
    ;
}
