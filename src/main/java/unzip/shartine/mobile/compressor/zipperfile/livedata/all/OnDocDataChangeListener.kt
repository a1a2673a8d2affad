/*
 * Callback through which each scanned document reaches the code that collects it.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.all

import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo

interface OnDocDataChangeListener {
    fun changeDoc(data: DocFileInfo)
}
