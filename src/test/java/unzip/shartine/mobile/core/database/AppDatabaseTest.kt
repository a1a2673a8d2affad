/*
 * Writes a database file by hand with raw SQLite, marks it as schema version 6 with one
 * unzip_history row, and then opens it through DatabaseModule, so Room has to migrate it and keep
 * the row. An empty count on the file-record table shows that table exists after migration. A Flow
 * from observeAll must emit again after an insert; a CompletableDeferred waits for the collector's
 * first emission, so the list with two rows is a real update and not the first read.
 */
package unzip.shartine.mobile.core.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unzip.shartine.mobile.core.database.model.UnzipHistoryEntity

/** The database opens an older file through the migration chain, and an observed query sees a new row. */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun olderFileIsMigratedAndObserversSeeInserts() = runBlocking {
        // This is the file the Room database opens under AppDatabase.NAME; openOrCreateDatabase
        // needs the parent folder to exist.
        val file = context.getDatabasePath(AppDatabase.NAME).apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE unzip_history (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `archiveName` TEXT NOT NULL, `archivePath` TEXT NOT NULL, `destDir` TEXT NOT NULL, `unzipTime` INTEGER NOT NULL, `resultCode` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL)")
            old.execSQL("INSERT INTO unzip_history VALUES (1, 'old.zip', '/sdcard/old.zip', '/sdcard/old', 5, 0, 9)")
            // The version stamp is what makes Room start its migrations from 6.
            old.version = 6
        }
        val db = DatabaseModule.provideDatabase(context)
        val dao = db.unzipHistoryDao()
        assertEquals(0, db.fileRecordDao().count())

        val firstSeen = CompletableDeferred<Unit>()
        // onEach completes firstSeen on the first emission, and first { } keeps collecting until
        // the old and the new row are both listed.
        val updated = async { dao.observeAll().onEach { firstSeen.complete(Unit) }.first { it.size == 2 } }
        // Waiting here stops the insert from racing the query's first read.
        firstSeen.await()
        dao.insert(UnzipHistoryEntity(archiveName = "new.7z", archivePath = "/sdcard/new.7z", destDir = "/sdcard/new", unzipTime = 9, resultCode = 0, fileSize = 3))
        // The new row comes first, and it has both the later unzipTime (9 against 5) and the
        // higher id; withTimeout turns a missed update into a failure after 10 seconds instead of
        // a hang.
        assertEquals(listOf("new.7z", "old.zip"), withTimeout(10_000) { updated.await() }.map { it.archiveName })
        db.close()
    }
}
