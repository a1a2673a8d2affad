/*
 * Holds one audio scan root, the external storage directory, with three constraint strings and an
 * isFilter flag set to true.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.aa_enum_scan.audio

import android.os.Environment

/**
 * @description: 枚举需要扫描的路径
 **/
enum class AllAudioEnum(val path: String, val constraint: Array<String> = arrayOf(), val isFilter: Boolean) {

    /**
     * isFilter has no default and follows a defaulted parameter, so a new entry must either pass
     * constraint positionally or name isFilter.
     */
    ALL_DATA(
        Environment.getExternalStorageDirectory().absolutePath,
        arrayOf("ptt", "voice2", "sougou"),
        true
    )
}
