/*
 * The file actions the bottom bar, the more menu and the library offer.
 */
package unzip.shartine.mobile.core.fileops

enum class FileAction { UNZIP, COMPRESS, SHARE, DELETE, RENAME, MOVE, NEW_FOLDER, ADD_FILES }
