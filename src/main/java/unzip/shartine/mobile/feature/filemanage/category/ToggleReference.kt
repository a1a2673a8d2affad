/*
 * Wraps CategoryViewModel.toggle as a one-argument function object; invoke casts the bound
 * receiver and passes the file straight through.
 */
package unzip.shartine.mobile.feature.filemanage.category

import kotlin.jvm.internal.FunctionReferenceImpl
import o.IndexedFile

private class ToggleReference(
    receiver: CategoryViewModel,
) : FunctionReferenceImpl(
    1,
    receiver,
    CategoryViewModel::class.java,
    "toggle",
    "toggle(Lunzip/shartine/mobile/core/filescan/index/IndexedFile;)V",
    0,
),
    (IndexedFile) -> Unit {
    override fun invoke(p1: IndexedFile) {
        (receiver as CategoryViewModel).toggle(p1)
    }
}
