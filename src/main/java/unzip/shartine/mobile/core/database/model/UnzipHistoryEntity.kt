package unzip.shartine.mobile.core.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Unzip history row.
 */
@Entity(tableName = "unzip_history")
data class UnzipHistoryEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val archiveName: String,
    val archivePath: String,
    val destDir: String,
    val unzipTime: Long,
    val resultCode: Int,
    val fileSize: Long,
)
