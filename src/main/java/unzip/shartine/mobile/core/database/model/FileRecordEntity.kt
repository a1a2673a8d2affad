/*
 * Defines the files table. The unique index on path allows one row per path, and the other indexes
 * serve lookups by mediaId, sourceFileId, parentPath and category.
 */
package unzip.shartine.mobile.core.database.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** A file or folder known to the app, one row per path. */
@Entity(
    tableName = "files",
    indices = [
        Index(value = ["path"], unique = true),
        Index(value = ["mediaId"]),
        Index(value = ["sourceFileId"]),
        Index(value = ["parentPath"]),
        Index(value = ["category"]),
    ],
)
/**
 * An id of 0 lets Room assign a new rowid on insert. taskId and sourceFileId default to null when
 * not given.
 */
data class FileRecordEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val mediaId: Long?,
    val path: String,
    val name: String,
    val ext: String,
    val parentPath: String,
    val isDir: Boolean,
    val sizeBytes: Long,
    val modifiedAt: Long,
    val category: String,
    val source: String,
    val managedKind: String?,
    val addedAt: Long,
    val taskId: String? = null,
    val sourceFileId: Long? = null,
)
