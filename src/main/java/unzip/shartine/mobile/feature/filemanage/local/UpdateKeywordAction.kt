/*
 * Stores the typed search text in the view model's keyword state without changing it.
 */
package unzip.shartine.mobile.feature.filemanage.local

class UpdateKeywordAction(private val receiver: LocalFolderViewModel) : Function1<String, Unit> { override operator fun invoke(it: String) { receiver.keyword.value = it } }
