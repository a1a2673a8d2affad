/*
 * Bound no-argument reference whose invoke turns select mode on through setSelectMode(true), the
 * counterpart of BackFromSelectedReference.
 */
package unzip.shartine.mobile.feature.filemanage.category

import kotlin.jvm.internal.FunctionReferenceImpl

private class ViewSelectedReference(
    receiver: CategoryViewModel,
) : FunctionReferenceImpl(0, receiver, CategoryViewModel::class.java, "viewSelected", "viewSelected()V", 0),
    () -> Unit {
    override fun invoke() {
        (receiver as CategoryViewModel).setSelectMode(true)
    }
}
