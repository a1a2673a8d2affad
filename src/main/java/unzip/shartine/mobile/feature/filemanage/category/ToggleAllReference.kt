/*
 * Wraps toggleAll as a no-argument function that recomputes the whole selection from the current
 * selected ids and the ids of every file.
 */
package unzip.shartine.mobile.feature.filemanage.category

import o.SelectionSets

internal class ToggleAllReference(private val receiver: CategoryViewModel) : () -> Unit {
    override fun invoke() {
        val current = receiver.selectedIds.value
        // The ids are read from the current value of files.flow, so only the files present right
        // now count.
        val all = receiver.files.value.map { it.id }
        receiver.selectedIds.value = SelectionSets.toggled(current, all)
    }
}
