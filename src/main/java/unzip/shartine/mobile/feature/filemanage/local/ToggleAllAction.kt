/*
 * Removes every visible entry from the selection but keeps selected ids that are not shown; for
 * example, selected {1,2,3} with visible {2,3,4} leaves {1}.
 */
package unzip.shartine.mobile.feature.filemanage.local

class ToggleAllAction(private val receiver: LocalFolderViewModel) : Function0<Unit> { override operator fun invoke() { val sel = receiver.selectedIds(); val visible = receiver.visibleEntries.value.map { it.id }; receiver.setSelectedIds(sel - visible) } }
