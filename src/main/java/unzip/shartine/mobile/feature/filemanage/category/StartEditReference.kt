/*
 * Enters edit mode by setting editMode to true directly; invoke changes no other state, selection
 * included.
 */
package unzip.shartine.mobile.feature.filemanage.category

import kotlin.jvm.internal.FunctionReferenceImpl

private class StartEditReference(
    receiver: CategoryViewModel,
) : FunctionReferenceImpl(0, receiver, CategoryViewModel::class.java, "startEdit", "startEdit()V", 0),
    () -> Unit {
    override fun invoke() {
        (receiver as CategoryViewModel).editMode.value = true
    }
}
