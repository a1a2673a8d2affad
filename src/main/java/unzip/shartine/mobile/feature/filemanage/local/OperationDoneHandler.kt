/*
 * When a file operation finishes during edit mode, editing ends if allDone is set; otherwise the
 * effect's ids are added to the selection. The current folder is reloaded in both cases.
 */
package unzip.shartine.mobile.feature.filemanage.local

import unzip.shartine.mobile.core.fileops.ui.FileOpsEffect

class OperationDoneHandler(private val receiver: LocalFolderViewModel) : Function1<FileOpsEffect.Done, Unit> { override operator fun invoke(it: FileOpsEffect.Done) { if (receiver.isInEditMode()) { if (it.allDone) receiver.exitEditMode() else receiver.setSelectedIds(receiver.selectedIds() + it.ids) }; receiver.reloadCurrent() } }
