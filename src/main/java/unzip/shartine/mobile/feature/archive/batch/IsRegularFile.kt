/*
 * Checks whether a path names an existing regular file, not a folder.
 */
package unzip.shartine.mobile.feature.archive.batch

import java.io.File

internal suspend fun isRegularFile(path: String) = File(path).isFile
