/*
 * Answers whether the staged path exists as a regular file rather than a directory.
 */
package unzip.shartine.mobile.feature.home

import java.io.File

import kotlinx.coroutines.CoroutineScope

internal class StagedFileExists(
    private val staged: File,
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = staged.isFile
}
