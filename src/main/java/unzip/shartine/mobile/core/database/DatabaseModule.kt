/*
 * Builds the app's Room database under AppDatabase.NAME with the migration chain, and hands out
 * its DAOs.
 */
package unzip.shartine.mobile.core.database

import android.content.Context
import androidx.room.Room

object DatabaseModule {
    /**
     * Each call builds a new database instance, so callers should keep the one they get. The seven
     * migrations take a stored schema from version 1 up to 8 one step at a time. Room fails to
     * open a database whose version has no path through this chain.
     */
    fun provideDatabase(context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, AppDatabase.NAME)
            .addMigrations(
                AppDatabase.MIGRATION_1_2, AppDatabase.MIGRATION_2_3, AppDatabase.MIGRATION_3_4, AppDatabase.MIGRATION_4_5,
                AppDatabase.MIGRATION_5_6, AppDatabase.MIGRATION_6_7, AppDatabase.MIGRATION_7_8,
            )
            .build()

    /**
     * Every DAO comes from the database passed in, so all of them share that instance's
     * connection.
     */
    fun provideTaskRecordDao(db: AppDatabase): TaskRecordDao = db.taskRecordDao()
    fun provideUnzipHistoryDao(db: AppDatabase): UnzipHistoryDao = db.unzipHistoryDao()
    fun provideBatchExtractDao(db: AppDatabase): BatchExtractDao = db.batchExtractDao()
    fun provideFileRecordDao(db: AppDatabase): FileRecordDao = db.fileRecordDao()
}
