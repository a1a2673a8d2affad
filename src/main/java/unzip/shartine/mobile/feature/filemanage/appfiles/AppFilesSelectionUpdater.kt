/*
 * Takes the pair built by the selection indexer and rewrites the view model's selected ids from
 * it.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

import unzip.shartine.mobile.core.filescan.index.FileEntry

/**
 * Drops requested ids that no longer resolve to an entry, keeping the rest of the current selection.
 */
internal class AppFilesSelectionUpdater(private val viewModel: AppFilesViewModel) {
    suspend operator fun invoke(input: Pair<Set<Long>, List<FileEntry>>) {
        val requested = input.first
        val resolved = input.second
        val existingSelection = viewModel.currentSelection()
        // Example: selection {1,2,3}, requested {2,3}, resolved {2}; unresolved is {3}, so the new
        // selection is {1,2}.
        viewModel.selectedIds.value = existingSelection - (requested - resolved.map(FileEntry::id).toSet())
    }
}
