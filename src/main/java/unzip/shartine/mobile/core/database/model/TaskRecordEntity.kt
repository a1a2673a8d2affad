/*
 * Defines the Room rows for finished tasks and unzip runs. Task history uses one generic table,
 * where the type string tells the kinds of task apart. The two indices let the database filter or
 * order by type with completion time, or by the hidden flag, without scanning the whole table.
 */
package unzip.shartine.mobile.core.database.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Generic task history row.
 *
 * @property id           Room auto-increment primary key.
 * @property type         Task type discriminator.
 * @property displayName  Short display label.
 * @property primaryPath  Primary path of the task.
 * @property paths        Further paths of the task.
 * @property completedAt  Completion timestamp.
 * @property sizeBytes    Size in bytes.
 * @property itemCount    Number of items involved.
 * @property format       Format label, or `null`.
 * @property note         Status note, or `null`.
 */
@Entity(
    tableName = "task_record",
    indices = [
        Index(value = ["type", "completedAt"], name = "task_record_task_type_completed_at"),
        Index(value = ["hidden"], name = "task_record_hidden"),
    ],
)
/**
 * Leaving id at 0 on insert lets Room assign the next key. paths holds several paths in one
 * string, whose format is not set here. hidden is an Int rather than a Boolean, so queries compare
 * it with numbers.
 */
data class TaskRecordEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val type: String,
    val displayName: String,
    val primaryPath: String?,
    val paths: String,
    val completedAt: Long,
    val sizeBytes: Long,
    val itemCount: Int,
    val format: String?,
    val note: String?,
    /** Hidden flag; defaults to `0`. */
    val hidden: Int = 0,
)
