/*
 * Reads and writes the files table, where a unique index allows each path only once. Lookups go by
 * path, id or parent folder. Raw queries let callers build their own filters, and the Flow
 * variants re-emit when the table changes. Bulk edits go through applyChanges, which runs deletes,
 * path parking, updates and inserts in one transaction.
 */
package unzip.shartine.mobile.core.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.RoomRawQuery
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import unzip.shartine.mobile.core.database.model.FileRecordEntity

@Dao
interface FileRecordDao {
    @Query("SELECT COUNT(*) FROM files")
    fun observeCount(): Flow<Int>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(record: FileRecordEntity): Long

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertAll(records: List<FileRecordEntity>)

    @Query("SELECT * FROM files WHERE path = :path LIMIT 1")
    suspend fun byPath(path: String): FileRecordEntity?

    @Query("SELECT * FROM files WHERE id = :id")
    suspend fun byId(id: Long): FileRecordEntity?

    @Query("SELECT * FROM files WHERE id IN (:ids)")
    suspend fun byIds(ids: List<Long>): List<FileRecordEntity>

    @Update
    suspend fun updateAll(records: List<FileRecordEntity>)

    /** NUL can't occur in paths, so it is a safe temp-path tag. */
    private companion object { const val PARK_PREFIX = "\u0000park:"; const val CHUNK = 500 }

    @Query("DELETE FROM files WHERE id IN (:ids)")
    suspend fun deleteByIds(ids: List<Long>)

    /** Moves the row out of the way under [tempPath]. */
    @Query("UPDATE files SET path = :tempPath WHERE id = :id")
    suspend fun parkPath(id: Long, tempPath: String)

    /** Single-tx batched update: delete ids, park changed paths, update, insert. */
    @Transaction
    suspend fun applyChanges(
        deleteIds: List<Long>,
        updates: List<FileRecordEntity>,
        pathChangedIds: Set<Long>,
        inserts: List<FileRecordEntity>,
    ) {
        // Deletes run first, so their paths are free for the updates and inserts that follow.
        // Chunks of 500 keep each IN list under SQLite's bound-parameter limit.
        for (chunk in deleteIds.chunked(CHUNK)) deleteByIds(chunk)
        // Every row whose path changes first gets a temporary path unique to its id. Then, when
        // updateAll gives row A the old path of row B, or two rows swap paths, the unique path
        // index never sees a duplicate mid-way.
        for (id in pathChangedIds) parkPath(id, "$PARK_PREFIX$id")
        updateAll(updates)
        // Inserts use ABORT, so a path still held by another row throws and rolls back the whole
        // transaction.
        insertAll(inserts)
    }

    @RawQuery
    suspend fun list(query: RoomRawQuery): List<FileRecordEntity>

    @RawQuery(observedEntities = [FileRecordEntity::class])
    fun observe(query: RoomRawQuery): Flow<List<FileRecordEntity>>

    @RawQuery(observedEntities = [FileRecordEntity::class])
    fun observeStrings(query: RoomRawQuery): Flow<List<String>>

    /** Path-identity keys. */
    @Query("SELECT id, mediaId, path, name, parentPath FROM files")
    suspend fun allKeys(): List<FileKey>

    @Query("SELECT COUNT(*) FROM files")
    suspend fun count(): Int

    /** Source file ids of files copied into [dir]. */
    @Query("SELECT sourceFileId FROM files WHERE parentPath = :dir AND sourceFileId IS NOT NULL")
    suspend fun copiedSourceIds(dir: String): List<Long>

    /** [dir] and everything under it; [dirPrefixPattern] matches its children (LIKE '\' escaped). */
    @Query(
        "SELECT * FROM files " +
            "WHERE LOWER(path) = LOWER(:dir) OR path LIKE :dirPrefixPattern ESCAPE '\\' COLLATE NOCASE " +
            "ORDER BY path COLLATE NOCASE",
    )
    /**
     * The dir itself is matched by a LOWER comparison and its descendants by the caller's pattern,
     * where backslash escapes LIKE wildcards. For dir /x/a_b the pattern /x/a\_b/% keeps the
     * underscore literal, so /x/aXb/f is not matched.
     */
    suspend fun under(dir: String, dirPrefixPattern: String): List<FileRecordEntity>

    /** Deletes [dir] and everything under it. */
    @Query("DELETE FROM files WHERE LOWER(path) = LOWER(:dir) OR path LIKE :dirPrefixPattern ESCAPE '\\' COLLATE NOCASE")
    suspend fun deleteUnder(dir: String, dirPrefixPattern: String)

    @Query("DELETE FROM files")
    suspend fun clear()
}
