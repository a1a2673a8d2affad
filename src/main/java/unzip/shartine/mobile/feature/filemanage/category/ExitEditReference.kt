/*
 * Bound no-argument reference whose invoke casts its receiver to CategoryViewModel and calls
 * exitEdit directly.
 */
package unzip.shartine.mobile.feature.filemanage.category

import kotlin.jvm.internal.FunctionReferenceImpl

private class ExitEditReference(
    receiver: CategoryViewModel,
) : FunctionReferenceImpl(0, receiver, CategoryViewModel::class.java, "exitEdit", "exitEdit()V", 0),
    () -> Unit {
    override fun invoke() {
        (receiver as CategoryViewModel).exitEdit()
    }
}
