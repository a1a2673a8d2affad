/*
 * Enters edit mode by setting editMode to true directly; invoke changes no other state, selection
 * included.
 */
package unzip.shartine.mobile.feature.filemanage.category


internal class StartEditReference(private val receiver: CategoryViewModel) : () -> Unit {
    override fun invoke() {
        receiver.editMode.value = true
    }
}
