/*
 * Room's implementation of FileRecordDao, written in the form Room 2.8 generates.
 */
package o

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import unzip.shartine.mobile.core.database.FileKey
import unzip.shartine.mobile.core.database.FileRecordDao
import unzip.shartine.mobile.core.database.model.FileRecordEntity

public class FileRecordDao_Impl(
    private val __db: RoomDatabase,
) : FileRecordDao {
    private val __insertAdapterOfFileRecordEntity: EntityInsertAdapter<FileRecordEntity> =
        object : EntityInsertAdapter<FileRecordEntity>() {
            protected override fun createQuery(): String =
                "INSERT OR ABORT INTO `files` (`id`,`mediaId`,`path`,`name`,`ext`,`parentPath`,`isDir`,`sizeBytes`,`modifiedAt`,`category`,`source`,`managedKind`,`addedAt`,`taskId`,`sourceFileId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: FileRecordEntity) = bindEntity(statement, entity)
        }

    private val __updateAdapterOfFileRecordEntity: EntityDeleteOrUpdateAdapter<FileRecordEntity> =
        object : EntityDeleteOrUpdateAdapter<FileRecordEntity>() {
            protected override fun createQuery(): String =
                "UPDATE OR ABORT `files` SET `id` = ?,`mediaId` = ?,`path` = ?,`name` = ?,`ext` = ?,`parentPath` = ?,`isDir` = ?,`sizeBytes` = ?,`modifiedAt` = ?,`category` = ?,`source` = ?,`managedKind` = ?,`addedAt` = ?,`taskId` = ?,`sourceFileId` = ? WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: FileRecordEntity) {
                bindEntity(statement, entity)
                statement.bindLong(16, entity.id)
            }
        }

    private fun bindEntity(statement: SQLiteStatement, entity: FileRecordEntity) {
        statement.bindLong(1, entity.id)
        entity.mediaId?.let { statement.bindLong(2, it) } ?: statement.bindNull(2)
        statement.bindText(3, entity.path)
        statement.bindText(4, entity.name)
        statement.bindText(5, entity.ext)
        statement.bindText(6, entity.parentPath)
        statement.bindLong(7, if (entity.isDir) 1L else 0L)
        statement.bindLong(8, entity.sizeBytes)
        statement.bindLong(9, entity.modifiedAt)
        statement.bindText(10, entity.category)
        statement.bindText(11, entity.source)
        entity.managedKind?.let { statement.bindText(12, it) } ?: statement.bindNull(12)
        statement.bindLong(13, entity.addedAt)
        entity.taskId?.let { statement.bindText(14, it) } ?: statement.bindNull(14)
        entity.sourceFileId?.let { statement.bindLong(15, it) } ?: statement.bindNull(15)
    }

    public override fun observeCount(): Flow<Int> {
        val _sql: String = "SELECT COUNT(*) FROM files"
        return createFlow(__db, false, arrayOf("files")) { _connection -> countOf(_connection, _sql) }
    }

    public override suspend fun insert(record: FileRecordEntity): Long = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfFileRecordEntity.insertAndReturnId(_connection, record)
    }

    public override suspend fun insertAll(records: List<FileRecordEntity>): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfFileRecordEntity.insert(_connection, records)
    }

    public override suspend fun byPath(path: String): FileRecordEntity? {
        val _sql: String = "SELECT * FROM files WHERE path = ? LIMIT 1"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            _stmt.bindText(1, path)
            readAll(_stmt).firstOrNull()
        }
    }

    public override suspend fun byId(id: Long): FileRecordEntity? {
        val _sql: String = "SELECT * FROM files WHERE id = ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            _stmt.bindLong(1, id)
            readAll(_stmt).firstOrNull()
        }
    }

    public override suspend fun byIds(ids: List<Long>): List<FileRecordEntity> {
        val _sql: String = inList("SELECT * FROM files WHERE id IN (", ids.size)
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            ids.forEachIndexed { _i, _item -> _stmt.bindLong(_i + 1, _item) }
            readAll(_stmt)
        }
    }

    public override suspend fun updateAll(records: List<FileRecordEntity>): Unit = performSuspending(__db, false, true) { _connection ->
        __updateAdapterOfFileRecordEntity.handleMultiple(_connection, records)
        Unit
    }

    public override suspend fun deleteByIds(ids: List<Long>) {
        val _sql: String = inList("DELETE FROM files WHERE id IN (", ids.size)
        execute(_sql) { _stmt -> ids.forEachIndexed { _i, _item -> _stmt.bindLong(_i + 1, _item) } }
    }

    public override suspend fun parkPath(id: Long, tempPath: String) {
        execute("UPDATE files SET path = ? WHERE id = ?") { _stmt ->
            _stmt.bindText(1, tempPath)
            _stmt.bindLong(2, id)
        }
    }

    public override suspend fun applyChanges(
        deleteIds: List<Long>,
        updates: List<FileRecordEntity>,
        pathChangedIds: Set<Long>,
        inserts: List<FileRecordEntity>,
    ): Unit = performInTransactionSuspending(__db) {
        super.applyChanges(deleteIds, updates, pathChangedIds, inserts)
    }

    public override suspend fun list(query: RoomRawQuery): List<FileRecordEntity> {
        val _sql: String = query.sql
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            query.getBindingFunction().invoke(_stmt)
            readAll(_stmt)
        }
    }

    public override fun observe(query: RoomRawQuery): Flow<List<FileRecordEntity>> {
        val _sql: String = query.sql
        return createFlow(__db, false, arrayOf("files")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            query.getBindingFunction().invoke(_stmt)
            readAll(_stmt)
        }
    }

    public override fun observeStrings(query: RoomRawQuery): Flow<List<String>> {
        val _sql: String = query.sql
        return createFlow(__db, false, arrayOf("files")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                query.getBindingFunction().invoke(_stmt)
                val _result: MutableList<String> = mutableListOf()
                while (_stmt.step()) {
                    _result.add(_stmt.getText(0))
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun allKeys(): List<FileKey> {
        val _sql: String = "SELECT id, mediaId, path, name, parentPath FROM files"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: MutableList<FileKey> = mutableListOf()
                while (_stmt.step()) {
                    _result.add(FileKey(_stmt.getLong(0), if (_stmt.isNull(1)) null else _stmt.getLong(1), _stmt.getText(2), _stmt.getText(3), _stmt.getText(4)))
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun count(): Int {
        val _sql: String = "SELECT COUNT(*) FROM files"
        return performSuspending(__db, true, false) { _connection -> countOf(_connection, _sql) }
    }

    public override suspend fun copiedSourceIds(dir: String): List<Long> {
        val _sql: String = "SELECT sourceFileId FROM files WHERE parentPath = ? AND sourceFileId IS NOT NULL"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, dir)
                val _result: MutableList<Long> = mutableListOf()
                while (_stmt.step()) {
                    _result.add(_stmt.getLong(0))
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun under(dir: String, dirPrefixPattern: String): List<FileRecordEntity> {
        val _sql: String = "SELECT * FROM files WHERE LOWER(path) = LOWER(?) OR path LIKE ? ESCAPE '\\' COLLATE NOCASE ORDER BY path COLLATE NOCASE"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            _stmt.bindText(1, dir)
            _stmt.bindText(2, dirPrefixPattern)
            readAll(_stmt)
        }
    }

    public override suspend fun deleteUnder(dir: String, dirPrefixPattern: String) {
        execute("DELETE FROM files WHERE LOWER(path) = LOWER(?) OR path LIKE ? ESCAPE '\\' COLLATE NOCASE") { _stmt ->
            _stmt.bindText(1, dir)
            _stmt.bindText(2, dirPrefixPattern)
        }
    }

    public override suspend fun clear() {
        execute("DELETE FROM files") {}
    }

    private fun inList(head: String, size: Int): String {
        val _stringBuilder: StringBuilder = StringBuilder(head)
        appendPlaceholders(_stringBuilder, size)
        return _stringBuilder.append(")").toString()
    }

    private fun countOf(_connection: SQLiteConnection, _sql: String): Int {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            return if (_stmt.step()) _stmt.getLong(0).toInt() else 0
        } finally {
            _stmt.close()
        }
    }

    private suspend fun execute(_sql: String, bind: (SQLiteStatement) -> Unit) {
        performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                bind(_stmt)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    private fun readAll(_stmt: SQLiteStatement): List<FileRecordEntity> {
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _cursorIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
            val _cursorIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
            val _cursorIndexOfExt: Int = getColumnIndexOrThrow(_stmt, "ext")
            val _cursorIndexOfParentPath: Int = getColumnIndexOrThrow(_stmt, "parentPath")
            val _cursorIndexOfIsDir: Int = getColumnIndexOrThrow(_stmt, "isDir")
            val _cursorIndexOfSizeBytes: Int = getColumnIndexOrThrow(_stmt, "sizeBytes")
            val _cursorIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "modifiedAt")
            val _cursorIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
            val _cursorIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
            val _cursorIndexOfManagedKind: Int = getColumnIndexOrThrow(_stmt, "managedKind")
            val _cursorIndexOfAddedAt: Int = getColumnIndexOrThrow(_stmt, "addedAt")
            val _cursorIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
            val _cursorIndexOfSourceFileId: Int = getColumnIndexOrThrow(_stmt, "sourceFileId")
            val _result: MutableList<FileRecordEntity> = mutableListOf()
            while (_stmt.step()) {
                _result.add(
                    FileRecordEntity(
                        _stmt.getLong(_cursorIndexOfId),
                        if (_stmt.isNull(_cursorIndexOfMediaId)) null else _stmt.getLong(_cursorIndexOfMediaId),
                        _stmt.getText(_cursorIndexOfPath),
                        _stmt.getText(_cursorIndexOfName),
                        _stmt.getText(_cursorIndexOfExt),
                        _stmt.getText(_cursorIndexOfParentPath),
                        _stmt.getLong(_cursorIndexOfIsDir).toInt() != 0,
                        _stmt.getLong(_cursorIndexOfSizeBytes),
                        _stmt.getLong(_cursorIndexOfModifiedAt),
                        _stmt.getText(_cursorIndexOfCategory),
                        _stmt.getText(_cursorIndexOfSource),
                        if (_stmt.isNull(_cursorIndexOfManagedKind)) null else _stmt.getText(_cursorIndexOfManagedKind),
                        _stmt.getLong(_cursorIndexOfAddedAt),
                        if (_stmt.isNull(_cursorIndexOfTaskId)) null else _stmt.getText(_cursorIndexOfTaskId),
                        if (_stmt.isNull(_cursorIndexOfSourceFileId)) null else _stmt.getLong(_cursorIndexOfSourceFileId),
                    ),
                )
            }
            return _result
        } finally {
            _stmt.close()
        }
    }
}
