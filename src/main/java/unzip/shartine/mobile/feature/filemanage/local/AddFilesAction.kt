/*
 * Requests the add-files operation on the current folder, and does nothing while currentFolder is
 * still null.
 */
package unzip.shartine.mobile.feature.filemanage.local

import unzip.shartine.mobile.core.fileops.FileAction

class AddFilesAction(private val receiver: LocalFolderViewModel) : Function0<Unit> { override operator fun invoke() { val u = receiver.currentFolder ?: return; receiver.fileOps.execute(FileAction.ADD_FILES, listOf(u)) } }
