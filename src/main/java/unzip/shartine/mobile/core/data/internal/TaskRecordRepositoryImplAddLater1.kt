/*
 * Records a task whose size and item count come from the given paths, with each directory expanded
 * into every regular file beneath it.
 */
package unzip.shartine.mobile.core.data.internal

import java.io.File
import timber.log.Timber
import unzip.shartine.mobile.core.data.model.RecordType

/**
 * Size and count are computed before the try, so only the add call is guarded, and its failure is
 * logged by exception class name alone.
 */
internal suspend fun TaskRecordRepositoryImpl.addLater(paths: List<String>, type: RecordType, displayName: String, format: String, note: String) { val files = paths.flatMap { val file = File(it); if (file.isDirectory) file.walkTopDown().filter(File::isFile).toList() else listOf(file) }; try { add(type, displayName, paths, sizeBytes = files.sumOf { it.length() }, itemCount = files.size, format = format, note = note) } catch (error: Throwable) { Timber.w("task record write failed: %s", error.javaClass.simpleName) } }
