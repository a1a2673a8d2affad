/*
 * Keeps the history of extraction runs.
 */
package unzip.shartine.mobile.core.data.internal

interface ArchiveHistoryRepository {
    suspend fun record(archivePath: String, destDir: String, resultCode: Int)
}
