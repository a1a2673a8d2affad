/*
 * Where a catalog entry was found.
 */
package unzip.shartine.mobile.core.filescan.model

enum class FileSource { Normal, External, MediaStore, ApplicationFiles, QQ, Wechat, Quark, Xunlei, UC }
