/*
 * Room's implementation of BatchExtractDao, written in the form Room 2.8 generates.
 */
package o

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import unzip.shartine.mobile.core.database.BatchExtractDao
import unzip.shartine.mobile.core.database.model.BatchExtractItemEntity

/**
 * Every call goes through the RoomDatabase passed in. The flags given to performSuspending pick a
 * read-only connection for getAll and a writable connection inside a transaction for the writes.
 */
public class BatchExtractDao_Impl(
    private val __db: RoomDatabase,
) : BatchExtractDao {
    /**
     * The insert is keyed on position, the table's primary key. Inserting at a position that
     * already has a row replaces that row, so a list with two items at position 3 keeps only the
     * later one.
     */
    private val __insertAdapterOfBatchExtractItemEntity: EntityInsertAdapter<BatchExtractItemEntity> =
        object : EntityInsertAdapter<BatchExtractItemEntity>() {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `batch_extract_items` (`position`,`docUri`,`name`,`folderUri`,`folderName`,`sizeBytes`,`state`,`destDir`,`detail`,`needsPassword`,`workId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

            // Binds by 1-based parameter index in the column order of the query above; changing
            // the order of either one breaks the mapping.
            protected override fun bind(statement: SQLiteStatement, entity: BatchExtractItemEntity) {
                statement.bindLong(1, entity.position.toLong())
                statement.bindText(2, entity.docUri)
                statement.bindText(3, entity.name)
                statement.bindText(4, entity.folderUri)
                statement.bindText(5, entity.folderName)
                statement.bindLong(6, entity.sizeBytes)
                statement.bindText(7, entity.state)
                // destDir, detail and workId are the table's only nullable columns. Each binds SQL
                // NULL when its field is null.
                entity.destDir?.let { statement.bindText(8, it) } ?: statement.bindNull(8)
                entity.detail?.let { statement.bindText(9, it) } ?: statement.bindNull(9)
                // SQLite has no boolean type, so needsPassword is stored as 1 or 0 and read back
                // as true for any non-zero value.
                statement.bindLong(10, if (entity.needsPassword) 1L else 0L)
                entity.workId?.let { statement.bindText(11, it) } ?: statement.bindNull(11)
            }
        }

    public override suspend fun getAll(): List<BatchExtractItemEntity> {
        // Rows come back sorted by position, so the list follows the order the items were numbered
        // in.
        val _sql: String = "SELECT * FROM batch_extract_items ORDER BY position ASC"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Column indices are looked up by name once, before the loop, so SELECT * works
                // whatever the column order; a missing column throws here.
                val _cursorIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
                val _cursorIndexOfDocUri: Int = getColumnIndexOrThrow(_stmt, "docUri")
                val _cursorIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _cursorIndexOfFolderUri: Int = getColumnIndexOrThrow(_stmt, "folderUri")
                val _cursorIndexOfFolderName: Int = getColumnIndexOrThrow(_stmt, "folderName")
                val _cursorIndexOfSizeBytes: Int = getColumnIndexOrThrow(_stmt, "sizeBytes")
                val _cursorIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
                val _cursorIndexOfDestDir: Int = getColumnIndexOrThrow(_stmt, "destDir")
                val _cursorIndexOfDetail: Int = getColumnIndexOrThrow(_stmt, "detail")
                val _cursorIndexOfNeedsPassword: Int = getColumnIndexOrThrow(_stmt, "needsPassword")
                val _cursorIndexOfWorkId: Int = getColumnIndexOrThrow(_stmt, "workId")
                val _result: MutableList<BatchExtractItemEntity> = mutableListOf()
                // step() returns false after the last row, so an empty table gives an empty list.
                while (_stmt.step()) {
                    _result.add(
                        BatchExtractItemEntity(
                            _stmt.getLong(_cursorIndexOfPosition).toInt(),
                            _stmt.getText(_cursorIndexOfDocUri),
                            _stmt.getText(_cursorIndexOfName),
                            _stmt.getText(_cursorIndexOfFolderUri),
                            _stmt.getText(_cursorIndexOfFolderName),
                            _stmt.getLong(_cursorIndexOfSizeBytes),
                            _stmt.getText(_cursorIndexOfState),
                            if (_stmt.isNull(_cursorIndexOfDestDir)) null else _stmt.getText(_cursorIndexOfDestDir),
                            if (_stmt.isNull(_cursorIndexOfDetail)) null else _stmt.getText(_cursorIndexOfDetail),
                            _stmt.getLong(_cursorIndexOfNeedsPassword).toInt() != 0,
                            if (_stmt.isNull(_cursorIndexOfWorkId)) null else _stmt.getText(_cursorIndexOfWorkId),
                        ),
                    )
                }
                // The list is the block's result; finally closes the statement whether reading
                // succeeds or throws.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * The whole list is written in one transaction, so a failure partway leaves none of this
     * call's rows.
     */
    public override suspend fun insertAll(items: List<BatchExtractItemEntity>): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfBatchExtractItemEntity.insert(_connection, items)
    }

    public override suspend fun clear() {
        // Deletes every row; the table itself stays.
        val _sql: String = "DELETE FROM batch_extract_items"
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
     * Wraps the interface's own replaceAll in one transaction, so the calls it makes commit or
     * roll back together.
     */
    public override suspend fun replaceAll(items: List<BatchExtractItemEntity>): Unit = performInTransactionSuspending(__db) {
        super.replaceAll(items)
    }
}
