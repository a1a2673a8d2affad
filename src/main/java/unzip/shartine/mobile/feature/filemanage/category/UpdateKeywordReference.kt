/*
 * Bound one-argument reference that stores the given keyword string unchanged in the view model's
 * keyword state, with no trimming here.
 */
package unzip.shartine.mobile.feature.filemanage.category

import kotlin.jvm.internal.FunctionReferenceImpl

private class UpdateKeywordReference(
    receiver: CategoryViewModel,
) : FunctionReferenceImpl(
    1,
    receiver,
    CategoryViewModel::class.java,
    "updateKeyword",
    "updateKeyword(Ljava/lang/String;)V",
    0,
),
    (String) -> Unit {
    override fun invoke(keyword: String) {
        (receiver as CategoryViewModel).keyword.value = keyword
    }
}
