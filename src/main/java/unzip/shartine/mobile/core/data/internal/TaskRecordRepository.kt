/*
 * Keeps the records of finished tasks (packing, extraction, slimming) that the records tab lists.
 */
package unzip.shartine.mobile.core.data.internal

import unzip.shartine.mobile.core.data.model.RecordType

interface TaskRecordRepository {
    /** Records a task finished now; returns how many of its paths the file index took in. */
    suspend fun add(type: RecordType, displayName: String, paths: List<String>, sizeBytes: Long, itemCount: Int, format: String, note: String): Int
}
