/*
 * Wraps CategoryViewModel.toggle as a one-argument function object; invoke casts the bound
 * receiver and passes the file straight through.
 */
package unzip.shartine.mobile.feature.filemanage.category

import unzip.shartine.mobile.core.filescan.index.IndexedFile

internal class ToggleReference(private val receiver: CategoryViewModel) : (IndexedFile) -> Unit {
    override fun invoke(p1: IndexedFile) {
        receiver.toggle(p1)
    }
}
