/*
 * Bound one-argument reference that stores the given keyword string unchanged in the view model's
 * keyword state, with no trimming here.
 */
package unzip.shartine.mobile.feature.filemanage.category


internal class UpdateKeywordReference(private val receiver: CategoryViewModel) : (String) -> Unit {
    override fun invoke(keyword: String) {
        receiver.keyword.value = keyword
    }
}
