/*
 * Defines one row of the batch-extract queue. Position is the primary key, so each slot holds
 * exactly one item, and the DAO's REPLACE insert overwrites an existing slot.
 */
package unzip.shartine.mobile.core.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "batch_extract_items")
data class BatchExtractItemEntity(
    @PrimaryKey val position: Int,
    val docUri: String,
    val name: String,
    val folderUri: String,
    val folderName: String,
    val sizeBytes: Long,
    val state: String,
    val destDir: String?,
    val detail: String?,
    val needsPassword: Boolean,
    val workId: String?,
)
