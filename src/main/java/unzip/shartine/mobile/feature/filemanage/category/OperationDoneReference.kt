/*
 * Wraps onOperationDone as a one-argument function that handles a finished file operation only
 * while the view model is editing.
 */
package unzip.shartine.mobile.feature.filemanage.category

import kotlin.jvm.internal.FunctionReferenceImpl
import o.FileOpsEffect
import o.UI0

private class OperationDoneReference(
    receiver: CategoryViewModel,
) : FunctionReferenceImpl(
    1,
    receiver,
    CategoryViewModel::class.java,
    "onOperationDone",
    "onOperationDone(Lunzip/shartine/mobile/core/fileops/ui/FileOpsEffect\$Done;)V",
    0,
),
    (FileOpsEffect.Done) -> Unit {
    override fun invoke(p1: FileOpsEffect.Done) {
        val vm = receiver as CategoryViewModel
        // Outside edit mode a Done is ignored entirely.
        if (vm.isEditing) {
            // A Done that clears selection leaves edit mode; otherwise selected becomes UI0.C of
            // the current selected ids and the Done's ids.
            if (p1.clearsSelection) {
                vm.exitEdit()
            } else {
                vm.selected.value = UI0.C(vm.selectedIds(), p1.ids)
            }
        }
    }
}
