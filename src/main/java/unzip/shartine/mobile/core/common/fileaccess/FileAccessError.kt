/*
 * Why a shared-storage document could not be read.
 */
package unzip.shartine.mobile.core.common.fileaccess

enum class FileAccessError { PERMISSION_LOST, NOT_FOUND }
