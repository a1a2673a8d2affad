/*
 * What the index reads from disk about one path before registering it.
 */
package common

data class FileStat(val size: Long, val isDirectory: Boolean, val modifiedAt: Long)
