/*
 * Switches the listing to selected entries only by calling setSelectedOnly(true) on the view
 * model.
 */
package unzip.shartine.mobile.feature.filemanage.local

class ViewSelectedAction(private val receiver: LocalFolderViewModel) : Function0<Unit> { override operator fun invoke() = receiver.setSelectedOnly(true) }
