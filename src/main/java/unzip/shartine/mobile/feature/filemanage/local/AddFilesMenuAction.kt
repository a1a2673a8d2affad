/*
 * From the menu, requests the add-files operation on currentFolder, and does nothing while it is
 * still null.
 */
package unzip.shartine.mobile.feature.filemanage.local

import unzip.shartine.mobile.core.fileops.FileAction

class AddFilesMenuAction(private val receiver: LocalFolderViewModel) : Function0<Unit> { override operator fun invoke() { val u = receiver.currentFolder ?: return; receiver.fileOps.execute(FileAction.ADD_FILES, listOf(u)) } }
