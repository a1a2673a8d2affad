/*
 * Callback through which a scan hands over each document it finds.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.doc

import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo

interface OnDocDataChangeListener {
    fun changeDoc(data: DocFileInfo)
}
