/*
 * One folder in a folder listing; count is its number of visible children where a listing shows it.
 */
package common

data class FolderEntry(val path: String, val name: String, val count: Int = 0) : ResultEntry
