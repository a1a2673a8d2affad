/*
 * Bound one-argument reference that assigns the chosen DocFilter to the view model's docFilter
 * state, with no comparison against the current filter and no other effect.
 */
package unzip.shartine.mobile.feature.filemanage.category

import kotlin.jvm.internal.FunctionReferenceImpl

private class SelectDocFilterReference(
    receiver: CategoryViewModel,
) : FunctionReferenceImpl(
    1,
    receiver,
    CategoryViewModel::class.java,
    "selectDocFilter",
    "selectDocFilter(Lunzip/shartine/mobile/feature/filemanage/category/DocFilter;)V",
    0,
),
    (DocFilter) -> Unit {
    override fun invoke(filter: DocFilter) {
        (receiver as CategoryViewModel).docFilter.value = filter
    }
}
