/*
 * Room's implementation of UnzipHistoryDao, written in the form Room 2.8 generates.
 */
package o

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import unzip.shartine.mobile.core.database.UnzipHistoryDao
import unzip.shartine.mobile.core.database.model.UnzipHistoryEntity

/**
 * Every method opens its statement on the connection passed in by performSuspending or createFlow,
 * and closes it before returning.
 */
public class UnzipHistoryDao_Impl(
    private val __db: RoomDatabase,
) : UnzipHistoryDao {
    /**
     * This is the only insert adapter. With OR REPLACE, an entity whose id already exists
     * overwrites that row completely.
     */
    private val __insertAdapterOfUnzipHistoryEntity: EntityInsertAdapter<UnzipHistoryEntity> =
        object : EntityInsertAdapter<UnzipHistoryEntity>() {
            // nullif(?, 0) turns an id of 0 into NULL, which leaves the id for the table to
            // assign. A nonzero id targets that exact row.
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `unzip_history` (`id`,`archiveName`,`archivePath`,`destDir`,`unzipTime`,`resultCode`,`fileSize`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

            // Positions 1 to 7 follow the column list in createQuery. No column is bound as NULL.
            protected override fun bind(statement: SQLiteStatement, entity: UnzipHistoryEntity) {
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.archiveName)
                statement.bindText(3, entity.archivePath)
                statement.bindText(4, entity.destDir)
                statement.bindLong(5, entity.unzipTime)
                // resultCode is an Int stored as a Long. readAll narrows it back with toInt.
                statement.bindLong(6, entity.resultCode.toLong())
                statement.bindLong(7, entity.fileSize)
            }
        }

    /**
     * Listing "unzip_history" makes the flow re-query whenever insert, clear or deleteById changes
     * the table. Results come newest unzipTime first.
     */
    public override fun observeAll(): Flow<List<UnzipHistoryEntity>> {
        val _sql: String = "SELECT * FROM unzip_history ORDER BY unzipTime DESC"
        return createFlow(__db, false, arrayOf("unzip_history")) { _connection -> readAll(_connection.prepare(_sql)) }
    }

    /**
     * Runs the same query as observeAll once, read-only and outside a transaction.
     */
    public override suspend fun getAll(): List<UnzipHistoryEntity> {
        val _sql: String = "SELECT * FROM unzip_history ORDER BY unzipTime DESC"
        return performSuspending(__db, true, false) { _connection -> readAll(_connection.prepare(_sql)) }
    }

    /**
     * Returns the id of the written row, which is a new one when the entity's id was 0.
     */
    public override suspend fun insert(entity: UnzipHistoryEntity): Long = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfUnzipHistoryEntity.insertAndReturnId(_connection, entity)
    }

    /**
     * One statement removes every row. The flow from observeAll then emits an empty list.
     */
    public override suspend fun clear() {
        val _sql: String = "DELETE FROM unzip_history"
        performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * An id that is not present changes nothing.
     */
    public override suspend fun deleteById(id: Long) {
        val _sql: String = "DELETE FROM unzip_history WHERE id = ?"
        performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindLong(1, id)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Column indexes are resolved by name before stepping, so the column order of SELECT * is
     * irrelevant. A missing column throws.
     */
    private fun readAll(_stmt: SQLiteStatement): List<UnzipHistoryEntity> {
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _cursorIndexOfArchiveName: Int = getColumnIndexOrThrow(_stmt, "archiveName")
            val _cursorIndexOfArchivePath: Int = getColumnIndexOrThrow(_stmt, "archivePath")
            val _cursorIndexOfDestDir: Int = getColumnIndexOrThrow(_stmt, "destDir")
            val _cursorIndexOfUnzipTime: Int = getColumnIndexOrThrow(_stmt, "unzipTime")
            val _cursorIndexOfResultCode: Int = getColumnIndexOrThrow(_stmt, "resultCode")
            val _cursorIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
            val _result: MutableList<UnzipHistoryEntity> = mutableListOf()
            // No column is checked with isNull. Every field is read as present.
            while (_stmt.step()) {
                _result.add(
                    UnzipHistoryEntity(
                        _stmt.getLong(_cursorIndexOfId),
                        _stmt.getText(_cursorIndexOfArchiveName),
                        _stmt.getText(_cursorIndexOfArchivePath),
                        _stmt.getText(_cursorIndexOfDestDir),
                        _stmt.getLong(_cursorIndexOfUnzipTime),
                        _stmt.getLong(_cursorIndexOfResultCode).toInt(),
                        _stmt.getLong(_cursorIndexOfFileSize),
                    ),
                )
            }
            return _result
        } finally {
            // The statement is closed here even if reading throws, which is why callers pass a
            // freshly prepared one each time.
            _stmt.close()
        }
    }
}
