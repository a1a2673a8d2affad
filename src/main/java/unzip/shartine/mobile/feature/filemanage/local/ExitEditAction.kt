/*
 * Leaves edit mode by delegating to the view model's exitEditMode function.
 */
package unzip.shartine.mobile.feature.filemanage.local

class ExitEditAction(private val receiver: LocalFolderViewModel) : Function0<Unit> { override operator fun invoke() = receiver.exitEditMode() }
