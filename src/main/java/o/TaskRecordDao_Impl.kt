/*
 * Room's implementation of TaskRecordDao, written in the form Room 2.8 generates.
 */
package o

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import unzip.shartine.mobile.core.database.TaskRecordDao
import unzip.shartine.mobile.core.database.model.TaskRecordEntity

/**
 * Each query prepares its own statement on the connection that performSuspending or createFlow
 * hands in. readAll, execute and the inline try/finally blocks close that statement even when
 * reading fails.
 */
public class TaskRecordDao_Impl(
    private val __db: RoomDatabase,
) : TaskRecordDao {
    /**
     * Used by insertIfAbsent. With OR IGNORE, an entity whose key already exists leaves the stored
     * row untouched.
     */
    private val __insertAdapterOfTaskRecordEntity: EntityInsertAdapter<TaskRecordEntity> = insertAdapter("INSERT OR IGNORE")

    /**
     * Used by upsert. With OR REPLACE, a row with the same key is removed and the entity is
     * written in its place, so every column is overwritten.
     */
    private val __insertAdapterOfTaskRecordEntity_1: EntityInsertAdapter<TaskRecordEntity> = insertAdapter("INSERT OR REPLACE")

    private fun insertAdapter(verb: String) = object : EntityInsertAdapter<TaskRecordEntity>() {
        // nullif(?, 0) binds an id of 0 as NULL, which leaves the id for the table to assign. Any
        // other id is written as given.
        protected override fun createQuery(): String =
            "$verb INTO `task_record` (`id`,`type`,`displayName`,`primaryPath`,`paths`,`completedAt`,`sizeBytes`,`itemCount`,`format`,`note`,`hidden`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

        // Bind positions follow the column list in createQuery. The nullable primaryPath, format
        // and note bind NULL when absent.
        protected override fun bind(statement: SQLiteStatement, entity: TaskRecordEntity) {
            statement.bindLong(1, entity.id)
            statement.bindText(2, entity.type)
            statement.bindText(3, entity.displayName)
            entity.primaryPath?.let { statement.bindText(4, it) } ?: statement.bindNull(4)
            statement.bindText(5, entity.paths)
            statement.bindLong(6, entity.completedAt)
            statement.bindLong(7, entity.sizeBytes)
            // itemCount and hidden are Ints widened to Long here; readAll narrows them back with
            // toInt.
            statement.bindLong(8, entity.itemCount.toLong())
            entity.format?.let { statement.bindText(9, it) } ?: statement.bindNull(9)
            entity.note?.let { statement.bindText(10, it) } ?: statement.bindNull(10)
            statement.bindLong(11, entity.hidden.toLong())
        }
    }

    /**
     * Emits visible records of one type, newest completedAt first, with ties broken by the higher
     * id.
     */
    public override fun observeVisible(type: String): Flow<List<TaskRecordEntity>> {
        val _sql: String = "SELECT * FROM task_record WHERE type = ? AND hidden = 0 ORDER BY completedAt DESC, id DESC"
        // Listing "task_record" makes the flow re-run this block whenever that table changes, so
        // rename, hide, delete and the inserts all produce a new list. Each run prepares a fresh
        // statement, since readAll closes it.
        return createFlow(__db, false, arrayOf("task_record")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            _stmt.bindText(1, type)
            readAll(_stmt)
        }
    }

    /**
     * Runs as a write inside a transaction and returns one id per entity, in the list's order.
     */
    public override suspend fun insertIfAbsent(entities: List<TaskRecordEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfTaskRecordEntity.insertAndReturnIdsList(_connection, entities)
    }

    public override suspend fun getByIds(ids: List<Long>): List<TaskRecordEntity> {
        // The placeholder count follows ids.size, so three ids give "IN (?,?,?)". SQLite accepts
        // an empty list, which matches no rows.
        val _sql: String = inList("SELECT * FROM task_record WHERE id IN (", ids.size)
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            // SQLite parameters are 1-based, hence _i + 1. With no ORDER BY, rows do not come back
            // in ids' order, and a repeated id still yields its row once.
            ids.forEachIndexed { _i, _item -> _stmt.bindLong(_i + 1, _item) }
            readAll(_stmt)
        }
    }

    /**
     * Changes only displayName, as a write in a transaction. An unknown id changes nothing.
     */
    public override suspend fun rename(id: Long, name: String) {
        val _sql: String = "UPDATE task_record SET displayName = ? WHERE id = ?"
        performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, name)
                _stmt.bindLong(2, id)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Only sets hidden = 1, so the rows drop out of observeVisible, allPaths and allVisible but
     * can still be fetched by getByIds.
     */
    public override suspend fun hide(ids: List<Long>) {
        execute(inList("UPDATE task_record SET hidden = 1 WHERE id IN (", ids.size), ids)
    }

    /**
     * Unlike hide, this removes the rows.
     */
    public override suspend fun delete(ids: List<Long>) {
        execute(inList("DELETE FROM task_record WHERE id IN (", ids.size), ids)
    }

    public override suspend fun allPaths(type: String): List<String> {
        // Lists paths oldest first, the reverse of observeVisible's order.
        val _sql: String = "SELECT primaryPath FROM task_record WHERE type = ? AND hidden = 0 ORDER BY completedAt"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, type)
                val _result: MutableList<String> = mutableListOf()
                while (_stmt.step()) {
                    // NULL primaryPath rows are skipped, so the list can be shorter than the
                    // number of visible records.
                    if (!_stmt.isNull(0)) _result.add(_stmt.getText(0))
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Covers every type. With no ORDER BY, the row order is whatever SQLite returns.
     */
    public override suspend fun allVisible(): List<TaskRecordEntity> {
        val _sql: String = "SELECT * FROM task_record WHERE hidden = 0"
        return performSuspending(__db, true, false) { _connection -> readAll(_connection.prepare(_sql)) }
    }

    public override suspend fun upsert(entity: TaskRecordEntity): Long = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfTaskRecordEntity_1.insertAndReturnId(_connection, entity)
    }

    /**
     * Builds "head?,?,...)" with one placeholder per id. hide, delete and getByIds use it.
     */
    private fun inList(head: String, size: Int): String {
        val _stringBuilder: StringBuilder = StringBuilder(head)
        appendPlaceholders(_stringBuilder, size)
        return _stringBuilder.append(")").toString()
    }

    /**
     * The shared write path of hide and delete. It binds each id in order and runs the statement
     * once inside a transaction.
     */
    private suspend fun execute(_sql: String, ids: List<Long>) {
        performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                ids.forEachIndexed { _i, _item -> _stmt.bindLong(_i + 1, _item) }
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Column indexes are looked up by name once before the loop, so the order of SELECT * columns
     * does not matter. A missing column throws.
     */
    private fun readAll(_stmt: SQLiteStatement): List<TaskRecordEntity> {
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _cursorIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
            val _cursorIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "displayName")
            val _cursorIndexOfPrimaryPath: Int = getColumnIndexOrThrow(_stmt, "primaryPath")
            val _cursorIndexOfPaths: Int = getColumnIndexOrThrow(_stmt, "paths")
            val _cursorIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
            val _cursorIndexOfSizeBytes: Int = getColumnIndexOrThrow(_stmt, "sizeBytes")
            val _cursorIndexOfItemCount: Int = getColumnIndexOrThrow(_stmt, "itemCount")
            val _cursorIndexOfFormat: Int = getColumnIndexOrThrow(_stmt, "format")
            val _cursorIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
            val _cursorIndexOfHidden: Int = getColumnIndexOrThrow(_stmt, "hidden")
            val _result: MutableList<TaskRecordEntity> = mutableListOf()
            // Nullable columns are checked with isNull before getText. The others are read as
            // present.
            while (_stmt.step()) {
                _result.add(
                    TaskRecordEntity(
                        _stmt.getLong(_cursorIndexOfId),
                        _stmt.getText(_cursorIndexOfType),
                        _stmt.getText(_cursorIndexOfDisplayName),
                        if (_stmt.isNull(_cursorIndexOfPrimaryPath)) null else _stmt.getText(_cursorIndexOfPrimaryPath),
                        _stmt.getText(_cursorIndexOfPaths),
                        _stmt.getLong(_cursorIndexOfCompletedAt),
                        _stmt.getLong(_cursorIndexOfSizeBytes),
                        _stmt.getLong(_cursorIndexOfItemCount).toInt(),
                        if (_stmt.isNull(_cursorIndexOfFormat)) null else _stmt.getText(_cursorIndexOfFormat),
                        if (_stmt.isNull(_cursorIndexOfNote)) null else _stmt.getText(_cursorIndexOfNote),
                        _stmt.getLong(_cursorIndexOfHidden).toInt(),
                    ),
                )
            }
            return _result
        } finally {
            _stmt.close()
        }
    }
}
