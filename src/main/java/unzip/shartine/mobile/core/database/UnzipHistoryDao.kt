/*
 * Keeps extraction history newest first. It can be read as a Flow that re-emits on every table
 * change or as a one-shot list, and it supports inserting, deleting one row by id and clearing all
 * rows.
 */
package unzip.shartine.mobile.core.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import unzip.shartine.mobile.core.database.model.UnzipHistoryEntity

@Dao
interface UnzipHistoryDao {
    @Query("SELECT * FROM unzip_history ORDER BY unzipTime DESC")
    fun observeAll(): Flow<List<UnzipHistoryEntity>>

    @Query("SELECT * FROM unzip_history ORDER BY unzipTime DESC")
    suspend fun getAll(): List<UnzipHistoryEntity>

    /**
     * REPLACE overwrites a row with a clashing key instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: UnzipHistoryEntity): Long

    @Query("DELETE FROM unzip_history")
    suspend fun clear()

    @Query("DELETE FROM unzip_history WHERE id = :id")
    suspend fun deleteById(id: Long)
}
