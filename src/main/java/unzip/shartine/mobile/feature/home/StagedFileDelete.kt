/*
 * Deletes the staged file; the result is false when it is missing or deletion fails.
 */
package unzip.shartine.mobile.feature.home

import java.io.File

import kotlinx.coroutines.CoroutineScope

internal class StagedFileDelete(
    private val staged: File,
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = staged.delete()
}
