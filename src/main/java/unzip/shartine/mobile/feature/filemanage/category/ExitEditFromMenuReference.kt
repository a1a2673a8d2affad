/*
 * Same behaviour as ExitEditReference: a separate bound no-argument reference that also ends in a
 * plain exitEdit call.
 */
package unzip.shartine.mobile.feature.filemanage.category

import kotlin.jvm.internal.FunctionReferenceImpl

private class ExitEditFromMenuReference(
    receiver: CategoryViewModel,
) : FunctionReferenceImpl(0, receiver, CategoryViewModel::class.java, "exitEdit", "exitEdit()V", 0),
    () -> Unit {
    override fun invoke() {
        (receiver as CategoryViewModel).exitEdit()
    }
}
