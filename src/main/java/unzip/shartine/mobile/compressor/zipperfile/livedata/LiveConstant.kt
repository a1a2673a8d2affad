/*
 * Shared string constants: four tags, one per media kind, three scan-scope keys, and a
 * compile-time logging switch that is fixed to true.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata

const val TAG_IMAGE = "GlobalImageLivedata"

const val TAG_AUDIO = "GlobalAudioLivedata"

const val TAG_VIDEO = "GlobalVideoLivedata"

const val TAG_DOC = "GlobalDocLivedata"

const val ALL_SCAN = "all_scan"

const val WECHAT_SCAN = "wechat_scan"

const val QQ_SCAN = "qq_scan"

const val IS_LOG_INPUT = true
