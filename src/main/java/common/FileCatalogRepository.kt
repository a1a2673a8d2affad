/*
 * The catalog of files on shared storage, listed by category. Removals keep a listing already
 * scanned in step with files the app deleted or moved away.
 */
package common

import unzip.shartine.mobile.core.filescan.model.FileCategory
import unzip.shartine.mobile.core.filescan.model.FileItem

interface FileCatalogRepository {
    suspend fun files(category: FileCategory): List<FileItem>
    fun removeFiles(paths: Collection<String>)
    fun removeFolder(path: String)
}
