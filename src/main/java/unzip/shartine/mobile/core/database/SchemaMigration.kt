/*
 * One step of the schema chain. The step makes sure every table and index of the current schema
 * exists; the number names the step.
 */
package unzip.shartine.mobile.core.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import o.AppDatabaseOpenHelperDelegate

class SchemaMigration(from: Int, to: Int, private val id: Int) : Migration(from, to) {
    override fun migrate(db: SupportSQLiteDatabase) {
        AppDatabaseOpenHelperDelegate.createTables(db)
    }
}
