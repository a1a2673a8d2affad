/*
 * Deletes what extraction wrote under a destination folder, sparing paths recorded beforehand when
 * a snapshot is given.
 */
package unzip.shartine.mobile.feature.archive.batch

import java.io.File
import timber.log.Timber

/**
 * Remove anything extraction wrote under [destDir]: the whole [destDir] when [before] is null,
 * otherwise every path that is not in [before]. Best-effort: a failure here is only logged.
 */
internal suspend fun cleanUp(
    destDir: String,
    before: Set<String>?,
): Result<Unit> = runCatching {
    // A missing folder is not an error, and the Result stays a success.
    val dir = File(destDir)
    if (dir.exists()) {
        if (before == null) dir.deleteRecursively()
        else dir.walkBottomUp().filter { it.path !in before }.forEach { it.delete() }
    }
}.onFailure { Timber.w("batch extract cleanup failed: %s", it.javaClass.simpleName) }
