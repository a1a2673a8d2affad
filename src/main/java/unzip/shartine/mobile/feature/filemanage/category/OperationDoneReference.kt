/*
 * Wraps onOperationDone as a one-argument function that handles a finished file operation only
 * while the view model is editing.
 */
package unzip.shartine.mobile.feature.filemanage.category

import unzip.shartine.mobile.core.fileops.ui.FileOpsEffect

internal class OperationDoneReference(private val receiver: CategoryViewModel) : (FileOpsEffect.Done) -> Unit {
    override fun invoke(p1: FileOpsEffect.Done) {
        // Outside edit mode a Done is ignored entirely.
        if (receiver.isEditing) {
            // A Done that clears selection leaves edit mode; otherwise selected becomes UI0.C of
            // the current selected ids and the Done's ids.
            if (p1.allDone) {
                receiver.exitEdit()
            } else {
                receiver.selectedIds.value = receiver.selectedIds.value - p1.ids
            }
        }
    }
}
