/*
 * Wraps refresh as a no-argument function that rebuilds the category data in a coroutine on the
 * view model's scope.
 */
package unzip.shartine.mobile.feature.filemanage.category

import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

private class RefreshReference(
    receiver: CategoryViewModel,
) : FunctionReferenceImpl(0, receiver, CategoryViewModel::class.java, "refresh", "refresh()V", 0),
    () -> Unit {
    override fun invoke() {
        val vm = receiver as CategoryViewModel
        // A refresh is dropped while one is already running or while editing, so the list is not
        // rebuilt under an active selection.
        if (vm.refreshing.value || vm.isEditing) return
        vm.viewModelScope.launch {
            // The steps run in order in one coroutine: the forced base cache, then the partition
            // for initialBucket's current value, then the retick increment.
            vm.ensureBaseCache(force = true)
            vm.ensurePartition(vm.initialBucket.value)
            vm.retick++
        }
    }
}
