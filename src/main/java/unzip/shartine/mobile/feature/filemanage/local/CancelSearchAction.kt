/*
 * Ends search mode by clearing isSearching and then resetting keyword to an empty string.
 */
package unzip.shartine.mobile.feature.filemanage.local

class CancelSearchAction(private val receiver: LocalFolderViewModel) : Function0<Unit> { override operator fun invoke() { receiver.isSearching.value = false; receiver.keyword.value = "" } }
