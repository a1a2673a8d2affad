/*
 * Room's open-helper delegate for AppDatabase at schema version 8: creates and drops the four
 * tables with their indices and the identity table, and hooks the invalidation tracker to the
 * database each time it opens. The create statements are also what SchemaMigration runs.
 */
package o;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.driver.SupportSQLiteConnection;

/**
 * RoomOpenHelper calls this delegate on create, open and version change. The 8 passed to the
 * superclass is the schema version.
 */
public final class AppDatabaseOpenHelperDelegate extends RoomOpenHelper.Delegate {
  /**
   * Each statement uses IF NOT EXISTS, so running the list on a database that already has these
   * tables and indices changes nothing. Each index comes after its table, which must exist first.
   */
  private static final String[] CREATE_TABLES = {
      "CREATE TABLE IF NOT EXISTS `task_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `displayName` TEXT NOT NULL, `primaryPath` TEXT, `paths` TEXT NOT NULL, `completedAt` INTEGER NOT NULL, `sizeBytes` INTEGER NOT NULL, `itemCount` INTEGER NOT NULL, `format` TEXT, `note` TEXT, `hidden` INTEGER NOT NULL)",
      "CREATE INDEX IF NOT EXISTS `task_record_task_type_completed_at` ON `task_record` (`type`, `completedAt`)",
      "CREATE INDEX IF NOT EXISTS `task_record_hidden` ON `task_record` (`hidden`)",
      "CREATE TABLE IF NOT EXISTS `unzip_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `archiveName` TEXT NOT NULL, `archivePath` TEXT NOT NULL, `destDir` TEXT NOT NULL, `unzipTime` INTEGER NOT NULL, `resultCode` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `batch_extract_items` (`position` INTEGER NOT NULL, `docUri` TEXT NOT NULL, `name` TEXT NOT NULL, `folderUri` TEXT NOT NULL, `folderName` TEXT NOT NULL, `sizeBytes` INTEGER NOT NULL, `state` TEXT NOT NULL, `destDir` TEXT, `detail` TEXT, `needsPassword` INTEGER NOT NULL, `workId` TEXT, PRIMARY KEY(`position`))",
      "CREATE TABLE IF NOT EXISTS `files` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mediaId` INTEGER, `path` TEXT NOT NULL, `name` TEXT NOT NULL, `ext` TEXT NOT NULL, `parentPath` TEXT NOT NULL, `isDir` INTEGER NOT NULL, `sizeBytes` INTEGER NOT NULL, `modifiedAt` INTEGER NOT NULL, `category` TEXT NOT NULL, `source` TEXT NOT NULL, `managedKind` TEXT, `addedAt` INTEGER NOT NULL, `taskId` TEXT, `sourceFileId` INTEGER)",
      "CREATE UNIQUE INDEX IF NOT EXISTS `index_files_path` ON `files` (`path`)",
      "CREATE INDEX IF NOT EXISTS `index_files_mediaId` ON `files` (`mediaId`)",
      "CREATE INDEX IF NOT EXISTS `index_files_sourceFileId` ON `files` (`sourceFileId`)",
      "CREATE INDEX IF NOT EXISTS `index_files_parentPath` ON `files` (`parentPath`)",
      "CREATE INDEX IF NOT EXISTS `index_files_category` ON `files` (`category`)",
  };

  /**
   * The database whose invalidation tracker onOpen connects to each opened connection.
   */
  private final RoomDatabase database;

  public AppDatabaseOpenHelperDelegate(RoomDatabase database) {
    super(8);
    this.database = database;
  }

  /**
   * Static, so it needs no delegate instance. It doesn't create the identity table; only
   * createAllTables writes that.
   */
  public static void createTables(SupportSQLiteDatabase db) {
    for (String sql : CREATE_TABLES) {
      db.execSQL(sql);
    }
  }

  @Override
  public void createAllTables(SupportSQLiteDatabase db) {
    createTables(db);
    // The identity table keeps a single row under a fixed id. INSERT OR REPLACE overwrites that
    // row rather than adding another when this runs again.
    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1cf3fa049d8f04f68bee8e698dcc54eb')");
  }

  @Override
  public void dropAllTables(SupportSQLiteDatabase db) {
    // Drops the four tables; SQLite drops their indices with them. room_master_table is not
    // dropped here.
    db.execSQL("DROP TABLE IF EXISTS `task_record`");
    db.execSQL("DROP TABLE IF EXISTS `unzip_history`");
    db.execSQL("DROP TABLE IF EXISTS `batch_extract_items`");
    db.execSQL("DROP TABLE IF EXISTS `files`");
  }

  /**
   * Nothing is seeded after the tables are created.
   */
  @Override
  public void onCreate(SupportSQLiteDatabase db) {
  }

  @Override
  public void onOpen(SupportSQLiteDatabase db) {
    // What RoomDatabase.internalInitInvalidationTracker(db) does; that member is protected.
    database.getInvalidationTracker().internalInit$room_runtime(new SupportSQLiteConnection(db));
  }

  @Override
  public void onPreMigrate(SupportSQLiteDatabase db) {
    // Before a migration, drops the sync triggers Room keeps for full-text tables. None of the
    // four tables here is declared as one.
    DBUtil.dropFtsSyncTriggers(db);
  }

  @Override
  public void onPostMigrate(SupportSQLiteDatabase db) {
  }

  @Override
  public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
    // Accepts the schema as it finds it; no table is read or compared here.
    return new RoomOpenHelper.ValidationResult(true, null);
  }
}
