/*
 * Turns on search mode by setting the view model's isSearching flag to true.
 */
package unzip.shartine.mobile.feature.filemanage.local

class StartSearchAction(private val receiver: LocalFolderViewModel) : Function0<Unit> { override operator fun invoke() { receiver.isSearching.value = true } }
