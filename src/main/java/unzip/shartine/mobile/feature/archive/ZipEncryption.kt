/*
 * Whether a zip's entries are encrypted, as ZipInspector reads it.
 */
package unzip.shartine.mobile.feature.archive

enum class ZipEncryption { NOT_ENCRYPTED, ENCRYPTED, UNKNOWN }
