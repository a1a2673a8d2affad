/*
 * The identity columns of one files row: enough to match it against a path or a media id.
 */
package unzip.shartine.mobile.core.database

data class FileKey(val id: Long, val mediaId: Long?, val path: String, val name: String, val parentPath: String)
