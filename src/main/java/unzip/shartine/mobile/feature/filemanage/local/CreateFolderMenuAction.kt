/*
 * From the menu, requests a new-folder operation inside currentFolder, and does nothing while it
 * is still null.
 */
package unzip.shartine.mobile.feature.filemanage.local

import unzip.shartine.mobile.core.fileops.FileAction

class CreateFolderMenuAction(private val receiver: LocalFolderViewModel) : Function0<Unit> { override operator fun invoke() { val u = receiver.currentFolder ?: return; receiver.fileOps.execute(FileAction.NEW_FOLDER, listOf(u)) } }
