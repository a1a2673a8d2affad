/*
 * Callback that receives a DocFileInfo through changeTencent.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.doc

import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo

interface OnTencentDataChangeListener {
    fun changeTencent(data: DocFileInfo)
}
