/*
 * Callback through which the image scanner delivers each matching file.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.image

import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo

interface OnImageDataChangeListener {
    fun changeImage(data: DocFileInfo)
}
