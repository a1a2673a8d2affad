/*
 * Callback through which a scan delivers each found video file.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.video

import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo

interface OnVideoDataChangeListener{
    fun changeVideo(data :DocFileInfo)
}
