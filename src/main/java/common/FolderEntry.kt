/*
 * One folder in a folder listing.
 */
package common

data class FolderEntry(val path: String, val name: String)
