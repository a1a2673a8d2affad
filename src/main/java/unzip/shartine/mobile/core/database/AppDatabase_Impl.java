/*
 * Room database implementation over four tables: unzip_history, task_record, batch_extract_items
 * and files. It builds the SQLite open helper around AppDatabaseOpenHelperDelegate,
 * registers the tables with the invalidation tracker, and lazily hands out one DAO instance per
 * DAO type. Each DAO getter caches its instance, so all callers share one DAO. clearAllTables
 * empties every table in one transaction and then checkpoints the log and compacts the file.
 */
package unzip.shartine.mobile.core.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import o.AppDatabaseOpenHelperDelegate;
import o.BatchExtractDao_Impl;
import o.FileRecordDao_Impl;
import o.TaskRecordDao_Impl;
import o.UnzipHistoryDao_Impl;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field is written at most once, by its getter inside synchronized(this), and is never
   * changed after that.
   */
  private volatile BatchExtractDao _batchExtractDao;

  private volatile FileRecordDao _fileRecordDao;

  private volatile TaskRecordDao _taskRecordDao;

  private volatile UnzipHistoryDao _unzipHistoryDao;

  /**
   * Wraps AppDatabaseOpenHelperDelegate in a RoomOpenHelper callback, then combines it with
   * the context and name into a helper configuration. The config's open-helper factory builds the helper
   * from that configuration.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new AppDatabaseOpenHelperDelegate(this), "1cf3fa049d8f04f68bee8e698dcc54eb", "a0cbb604ead21f61a5b4c17d9d4d6a2b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false);
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Names the four tables the tracker watches, so observers of query results are told when rows
   * change. The two empty maps mean no table has a shadow table and no view depends on these
   * tables. A table added to the schema must also be listed here, or changes to it go unreported.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "unzip_history","task_record","batch_extract_items","files");
  }

  /**
   * assertNotMainThread throws when this is called on the main thread, so callers must run it in
   * the background.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so a failure part way leaves every table
      // untouched.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `unzip_history`");
      _db.execSQL("DELETE FROM `task_record`");
      _db.execSQL("DELETE FROM `batch_extract_items`");
      _db.execSQL("DELETE FROM `files`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even when a delete throws, and it commits only if
      // setTransactionSuccessful was reached. The checkpoint and VACUUM below run in either case.
      super.endTransaction();
      // The FULL checkpoint writes the write-ahead log back into the main file. The returned
      // cursor is closed at once, because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM runs only when _db.inTransaction() is false. It rebuilds the file to give back the space the
      // deletes freed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * None of the four DAOs needs a type converter, so each one maps to an empty list.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UnzipHistoryDao.class, Collections.emptyList());
    _typeConvertersMap.put(TaskRecordDao.class, Collections.emptyList());
    _typeConvertersMap.put(BatchExtractDao.class, Collections.emptyList());
    _typeConvertersMap.put(FileRecordDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  /**
   * No auto-migration specs are declared, so this always returns a new empty set.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  /**
   * Uses double-checked initialisation. The unlocked read returns a cached DAO quickly. The second
   * check under the lock stops two threads that both saw null from creating two instances. The
   * volatile field makes the finished object visible to all threads. The other three getters
   * follow the same pattern.
   */
  @Override
  public UnzipHistoryDao unzipHistoryDao() {
    if (_unzipHistoryDao != null) {
      return _unzipHistoryDao;
    } else {
      synchronized(this) {
        if(_unzipHistoryDao == null) {
          _unzipHistoryDao = new UnzipHistoryDao_Impl(this);
        }
        return _unzipHistoryDao;
      }
    }
  }

  @Override
  public TaskRecordDao taskRecordDao() {
    if (_taskRecordDao != null) {
      return _taskRecordDao;
    } else {
      synchronized(this) {
        if(_taskRecordDao == null) {
          _taskRecordDao = new TaskRecordDao_Impl(this);
        }
        return _taskRecordDao;
      }
    }
  }

  @Override
  public BatchExtractDao batchExtractDao() {
    if (_batchExtractDao != null) {
      return _batchExtractDao;
    } else {
      synchronized(this) {
        if(_batchExtractDao == null) {
          _batchExtractDao = new BatchExtractDao_Impl(this);
        }
        return _batchExtractDao;
      }
    }
  }

  @Override
  public FileRecordDao fileRecordDao() {
    if (_fileRecordDao != null) {
      return _fileRecordDao;
    } else {
      synchronized(this) {
        if(_fileRecordDao == null) {
          _fileRecordDao = new FileRecordDao_Impl(this);
        }
        return _fileRecordDao;
      }
    }
  }
}
