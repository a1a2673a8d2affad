/*
 * Menu entry that also leaves edit mode through the view model's exitEditMode.
 */
package unzip.shartine.mobile.feature.filemanage.local

class ExitEditMenuAction(private val receiver: LocalFolderViewModel) : Function0<Unit> { override operator fun invoke() = receiver.exitEditMode() }
