/*
 * Wraps toggleAll as a no-argument function that recomputes the whole selection from the current
 * selected ids and the ids of every file.
 */
package unzip.shartine.mobile.feature.filemanage.category

import kotlin.jvm.internal.FunctionReferenceImpl
import o.r00

private class ToggleAllReference(
    receiver: CategoryViewModel,
) : FunctionReferenceImpl(0, receiver, CategoryViewModel::class.java, "toggleAll", "toggleAll()V", 0),
    () -> Unit {
    override fun invoke() {
        val vm = receiver as CategoryViewModel
        val current = vm.selectedIds()
        // The ids are read from the current value of files.flow, so only the files present right
        // now count.
        val all = vm.files.flow.value.map { it.id }
        vm.selected.value = r00.a0(current, all)
    }
}
