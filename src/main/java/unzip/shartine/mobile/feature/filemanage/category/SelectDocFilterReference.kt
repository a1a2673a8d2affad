/*
 * Bound one-argument reference that assigns the chosen DocFilter to the view model's docFilter
 * state, with no comparison against the current filter and no other effect.
 */
package unzip.shartine.mobile.feature.filemanage.category


internal class SelectDocFilterReference(private val receiver: CategoryViewModel) : (DocFilter) -> Unit {
    override fun invoke(filter: DocFilter) {
        receiver.docFilter.value = filter
    }
}
