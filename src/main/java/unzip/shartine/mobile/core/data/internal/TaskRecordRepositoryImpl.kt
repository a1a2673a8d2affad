/*
 * Writes task records to the task_record table and registers each task's output paths in the file
 * index under the managed kind of the task, tagged with the record id.
 */
package unzip.shartine.mobile.core.data.internal

import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton
import unzip.shartine.mobile.core.data.model.RecordType
import unzip.shartine.mobile.core.database.TaskRecordDao
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.core.filescan.index.ManagedKind
import unzip.shartine.mobile.core.filescan.index.register

@Singleton
class TaskRecordRepositoryImpl @Inject constructor(
    internal val taskRecordDao: TaskRecordDao,
    private val fileIndex: FileIndex,
    internal val preferences: SharedPreferences,
) : TaskRecordRepository {
    override suspend fun add(type: RecordType, displayName: String, paths: List<String>, sizeBytes: Long, itemCount: Int, format: String, note: String): Int =
        addRecord(type, displayName, paths, System.currentTimeMillis(), sizeBytes, itemCount, format, note)

    internal suspend fun indexResults(type: RecordType, id: Long, paths: List<String>): Int {
        val kind = when (type) {
            RecordType.ARCHIVE -> ManagedKind.COMPRESS
            RecordType.EXTRACT -> ManagedKind.UNZIP
            RecordType.SLIM -> ManagedKind.SLIM
        }
        return paths.count { fileIndex.register(it, kind, id.toString(), null) != null }
    }
}
