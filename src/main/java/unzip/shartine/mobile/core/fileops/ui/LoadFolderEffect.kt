/*
 * Runs the controller's folder load as a suspend effect inside the caller's coroutine scope.
 */
package unzip.shartine.mobile.core.fileops.ui

import kotlinx.coroutines.CoroutineScope

internal class LoadFolderEffect(
    private val controller: FileActionsController,
) {
    suspend operator fun CoroutineScope.invoke() {
        controller.loadFolder()
    }
}
