/*
 * Declares the app's single Room database with its four tables at schema version 8, and exposes
 * one DAO accessor per table for Room to generate. The companion holds the database file name and
 * a chain of one-step migrations from version 1 to 8, each built by SchemaMigration.
 */
package unzip.shartine.mobile.core.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import unzip.shartine.mobile.core.database.model.BatchExtractItemEntity
import unzip.shartine.mobile.core.database.model.FileRecordEntity
import unzip.shartine.mobile.core.database.model.TaskRecordEntity
import unzip.shartine.mobile.core.database.model.UnzipHistoryEntity

/** Single Room database. */
@Database(
    entities = [TaskRecordEntity::class, UnzipHistoryEntity::class, BatchExtractItemEntity::class, FileRecordEntity::class],
    version = 8,
    exportSchema = true,
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun taskRecordDao(): TaskRecordDao
    abstract fun unzipHistoryDao(): UnzipHistoryDao
    abstract fun batchExtractDao(): BatchExtractDao
    abstract fun fileRecordDao(): FileRecordDao

    companion object {
        const val NAME = "un7z.db"

        // One migration per schema version step.
        @JvmField
        val MIGRATION_1_2: Migration = SchemaMigration(1, 2, 10)
        @JvmField
        val MIGRATION_2_3: Migration = SchemaMigration(2, 3, 11)
        @JvmField
        val MIGRATION_3_4: Migration = SchemaMigration(3, 4, 12)
        @JvmField
        val MIGRATION_4_5: Migration = SchemaMigration(4, 5, 13)
        @JvmField
        val MIGRATION_5_6: Migration = SchemaMigration(5, 6, 14)
        @JvmField
        val MIGRATION_6_7: Migration = SchemaMigration(6, 7, 15)
        /**
         * Room opens an older database by walking these steps in order, so the chain must stay
         * unbroken and end at the version in the annotation above. Raising that version needs a
         * new step appended here.
         */
        @JvmField
        val MIGRATION_7_8: Migration = SchemaMigration(7, 8, 16)
    }
}
