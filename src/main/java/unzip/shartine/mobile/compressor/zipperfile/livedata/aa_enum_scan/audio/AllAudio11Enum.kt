/*
 * Holds a single audio scan root, the external storage directory's absolute path, with the default
 * empty constraint array.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.audio

import android.os.Environment

/**
 * @description: 枚举需要扫描的路径
 **/
enum class AllAudio11Enum(val path: String, val constraint: Array<String> = arrayOf()) {

    /**
     * The path is read from Environment once, when the enum class first initializes, and is not
     * re-read on later accesses.
     */
    ALL_DATA(Environment.getExternalStorageDirectory().absolutePath)
}
