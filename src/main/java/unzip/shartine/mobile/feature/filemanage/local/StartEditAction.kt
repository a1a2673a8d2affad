/*
 * Enters edit mode by setting the view model's editMode state to true.
 */
package unzip.shartine.mobile.feature.filemanage.local

class StartEditAction(private val receiver: LocalFolderViewModel) : Function0<Unit> { override operator fun invoke() { receiver.editMode.value = true } }
