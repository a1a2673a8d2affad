/*
 * Leaves the selected-only view by calling setSelectedOnly(false) on the view model.
 */
package unzip.shartine.mobile.feature.filemanage.local

class BackFromSelectedAction(private val receiver: LocalFolderViewModel) : Function0<Unit> { override operator fun invoke() = receiver.setSelectedOnly(false) }
