/*
 * Holds fragments that begin with a slash and a package or folder name but carry no storage root.
 * Each one names a location only after it is joined onto a base directory.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.video

enum class AllVideoAndroidData11Enum(val path: String,vararg val constraint: String) {
    WECHAT_CACHE("/com.vivo.gallery/files/internal/.vivoRecycleBin"),
    WECHAT_APPCLONE_18("/com.android.camera"),
    WECHAT_APPCLONE_19("/com.android.notes"),
    WECHAT_APPCLONE_20("/com.vivo.browser"),
    WECHAT_APPCLONE_21("/com.coloros.backuprestore"),
    WECHAT_APPCLONE_22("/backups"),
}
