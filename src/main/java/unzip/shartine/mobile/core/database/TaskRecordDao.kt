/*
 * Queries task_records, where each row carries a type string and a hidden flag, and the visible
 * queries keep only hidden = 0. There are two kinds of removal: hide keeps the row but drops it
 * from every visible query, while delete removes it outright.
 */
package unzip.shartine.mobile.core.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import unzip.shartine.mobile.core.database.model.TaskRecordEntity

@Dao
interface TaskRecordDao {
    /** Ordered by time desc; hidden rows excluded. */
    @Query(
        "SELECT * FROM task_record WHERE type = :type AND hidden = 0 " +
            "ORDER BY completedAt DESC, id DESC",
    )
    /**
     * Rows with equal completedAt fall back to id descending, so the emitted order stays stable
     * between emissions.
     */
    fun observeVisible(type: String): Flow<List<TaskRecordEntity>>

    /**
     * IGNORE skips rows that clash with an existing key. Room returns -1 at those positions in the
     * result, which tells the caller which entities were newly inserted.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertIfAbsent(entities: List<TaskRecordEntity>): List<Long>

    @Query("SELECT * FROM task_record WHERE id IN (:ids)")
    suspend fun getByIds(ids: List<Long>): List<TaskRecordEntity>

    @Query("UPDATE task_record SET displayName = :name WHERE id = :id")
    suspend fun rename(id: Long, name: String)

    @Query("UPDATE task_record SET hidden = 1 WHERE id IN (:ids)")
    suspend fun hide(ids: List<Long>)

    @Query("DELETE FROM task_record WHERE id IN (:ids)")
    suspend fun delete(ids: List<Long>)

    /** Every visible (non-hidden) path of [type], oldest first. */
    @Query("SELECT primaryPath FROM task_record WHERE type = :type AND hidden = 0 ORDER BY completedAt")
    suspend fun allPaths(type: String): List<String>

    /** Every visible (non-hidden) row across all types. */
    @Query("SELECT * FROM task_record WHERE hidden = 0")
    suspend fun allVisible(): List<TaskRecordEntity>

    /** Upsert; returns the rowid. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: TaskRecordEntity): Long
}
