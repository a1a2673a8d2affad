/*
 * Wraps refresh as a no-argument function that rebuilds the category data in a coroutine on the
 * view model's scope.
 */
package unzip.shartine.mobile.feature.filemanage.category

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class RefreshReference(private val receiver: CategoryViewModel) : () -> Unit {
    override fun invoke() {
        // A refresh is dropped while one is already running or while editing, so the list is not
        // rebuilt under an active selection.
        if (receiver.refreshing.value || receiver.isEditing) return
        receiver.viewModelScope.launch { receiver.refresh() }
    }
}
