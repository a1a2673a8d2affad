/*
 * Whether the app may read and write shared storage.
 */
package unzip.shartine.mobile.core.ui.fileaccess

enum class FileAccessState { GRANTED, DENIED }
