/*
 * Reacts to granted file access by clearing the view model's collected paths and refreshing
 * without an automatic scan, inside the view model's scope.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class AccessGrantedAction(private val receiver: AppFilesViewModel) :
    () -> Unit {
    override fun invoke() {
        // Reloads only while access is not yet marked as granted
        if (!receiver.accessGranted.value) {
            receiver.viewModelScope.launch {
                onAccessGrantedBlock(receiver)
            }
        }
    }

    fun onAccessGrantedBlock(receiver: AppFilesViewModel) {
        // Cleared first so the refresh starts from an empty path list.
        receiver.allPaths.clear()
        receiver.refresh(autoScan = false)
    }
}
