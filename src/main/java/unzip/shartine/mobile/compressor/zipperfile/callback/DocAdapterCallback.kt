/*
 * Same two callbacks as AdapterDelegate, each passing a DocFileInfo with its position when checked
 * or long-clicked.
 */
package unzip.shartine.mobile.compressor.zipperfile.callback

import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo

interface DocAdapterCallback {
    fun onChecked(imageInfo: DocFileInfo, position: Int)
    fun onMyLongClick(imageInfo: DocFileInfo, position: Int)
}
