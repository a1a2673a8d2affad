/*
 * Requests a new-folder operation inside the current folder, and does nothing while currentFolder
 * is still null.
 */
package unzip.shartine.mobile.feature.filemanage.local

import unzip.shartine.mobile.core.fileops.FileAction

class CreateFolderAction(private val receiver: LocalFolderViewModel) : Function0<Unit> { override operator fun invoke() { val u = receiver.currentFolder ?: return; receiver.fileOps.execute(FileAction.NEW_FOLDER, listOf(u)) } }
