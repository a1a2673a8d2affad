/*
 * Toggles one entry's selection by passing the given IndexedFile to the view model's toggleEntry.
 */
package unzip.shartine.mobile.feature.filemanage.local

import unzip.shartine.mobile.core.filescan.index.IndexedFile

class ToggleEntryAction(private val receiver: LocalFolderViewModel) : Function1<IndexedFile, Unit> { override operator fun invoke(it: IndexedFile) = receiver.toggleEntry(it) }
