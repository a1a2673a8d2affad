/*
 * Lists a recycle-bin folder, a trash folder, the external storage root, and Pictures/WeiXin under
 * three other /storage roots, none with constraint strings.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.video

import android.os.Environment

enum class AllVideo11Enum(val path: String,vararg val constraint: String) {
    ALL_DATA("/storage/emulated/0/.vivoRecycleBin"),
    ALL_CACHE1("/storage/emulated/0/Pictures/vivogallery/trash"),
    /**
     * Environment.getExternalStorageDirectory() runs once, when the enum class is initialized, so
     * this path stays fixed for the rest of the process.
     */
    WECHAT_LIANG(Environment.getExternalStorageDirectory().absolutePath),
    WECHAT_LIANG5("/storage/ace-999/Pictures/WeiXin"),
    WECHAT_LIANG6("/storage/emulated/999/Pictures/WeiXin"),
    WECHAT_LIANG7("/storage/caf-999/Pictures/WeiXin"),
}
