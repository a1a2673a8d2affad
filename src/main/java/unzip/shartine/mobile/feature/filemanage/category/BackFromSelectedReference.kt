/*
 * Bound no-argument reference whose invoke turns select mode off through setSelectMode(false);
 * ViewSelectedReference is the matching true call.
 */
package unzip.shartine.mobile.feature.filemanage.category

import kotlin.jvm.internal.FunctionReferenceImpl

private class BackFromSelectedReference(
    receiver: CategoryViewModel,
) : FunctionReferenceImpl(0, receiver, CategoryViewModel::class.java, "backFromSelected", "backFromSelected()V", 0),
    () -> Unit {
    override fun invoke() {
        (receiver as CategoryViewModel).setSelectMode(false)
    }
}
