/*
 * When the effect runs with an empty file list, it calls the back callback; a non-empty list does
 * nothing.
 */
package unzip.shartine.mobile.core.fileops.ui

import androidx.compose.runtime.State
import unzip.shartine.mobile.core.filescan.index.FileEntry
import kotlinx.coroutines.CoroutineScope

private class EmptyFilesEffect(
    private val files: List<FileEntry>,
    private val currentOnBack: State<() -> Unit>,
) {
    suspend operator fun CoroutineScope.invoke() {
        if (files.isEmpty()) {
            // The State is read at call time, so the newest callback runs rather than one captured
            // earlier.
            currentOnBack.value()
        }
    }
}
