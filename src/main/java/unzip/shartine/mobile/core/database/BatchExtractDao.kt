/*
 * Stores the batch-extract queue keyed by position and reads it back in position order. replaceAll
 * swaps the whole list in one transaction.
 */
package unzip.shartine.mobile.core.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import unzip.shartine.mobile.core.database.model.BatchExtractItemEntity

@Dao
interface BatchExtractDao {

    @Query("SELECT * FROM batch_extract_items ORDER BY position ASC")
    suspend fun getAll(): List<BatchExtractItemEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(items: List<BatchExtractItemEntity>)

    @Query("DELETE FROM batch_extract_items")
    suspend fun clear()

    @Transaction
    suspend fun replaceAll(items: List<BatchExtractItemEntity>) {
        // Clearing first removes rows at positions past the new list's end. REPLACE inserts alone
        // would leave those rows behind.
        clear()
        insertAll(items)
    }
}
