/*
 * Callback that receives each audio file found during a scan.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.audio

import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo

interface OnAudioDataChangeListener {
    fun changeAudio(data: DocFileInfo)
}
