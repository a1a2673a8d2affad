/*
 * Records one extraction attempt as a history row. It builds the entity from the archive path,
 * destination, result code, current time and file size. It then inserts the row through the DAO
 * and logs the new id.
 */
package unzip.shartine.mobile.core.data.internal

import java.io.File

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

import unzip.shartine.mobile.core.database.UnzipHistoryDao
import unzip.shartine.mobile.core.database.model.UnzipHistoryEntity

@Singleton
class ArchiveHistoryRepositoryImpl @Inject constructor(
    private val dao: UnzipHistoryDao,
) : ArchiveHistoryRepository {

    override suspend fun record(
        archivePath: String,
        destDir: String,
        resultCode: Int,
    ) {
        val file = File(archivePath)
        // fileSize falls back to 0 when nothing exists at archivePath.
        val entity = UnzipHistoryEntity(
            archiveName = file.name,
            archivePath = archivePath,
            destDir = destDir,
            unzipTime = System.currentTimeMillis(),
            resultCode = resultCode,
            fileSize = file.length().takeIf { file.exists() } ?: 0L,
        )
        val id = dao.insert(entity)
        Timber.tag("UnzipHistory").d("Recorded unzip #%d: %s (result=%d)", id, file.name, resultCode)
    }
}
