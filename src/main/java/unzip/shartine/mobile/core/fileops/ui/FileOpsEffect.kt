/*
 * What the file-actions controller hands its screen: one-off effects (messages, work done, hand-offs
 * to the unzip, pack, share and add-files screens) and the dialog or panel state it shows.
 */
package unzip.shartine.mobile.core.fileops.ui

import common.FolderEntry
import unzip.shartine.mobile.core.fileops.FileAction
import unzip.shartine.mobile.core.filescan.index.FileEntry

sealed interface FileOpsEffect {
    /** An operation finished; ids are the items it touched, allDone is false if any failed. */
    data class Done(val action: FileAction, val ids: Set<Long>, val allDone: Boolean) : FileOpsEffect
}

data class ShowMessage(val text: String) : FileOpsEffect
data class UnzipRequest(val entry: String, val paths: List<String>) : FileOpsEffect
data class CompressRequest(val paths: List<String>) : FileOpsEffect
data class ShareRequest(val files: List<FileEntry>) : FileOpsEffect
data class AddFilesRequest(val folder: String) : FileOpsEffect

/** One action of the bottom bar or the more menu, enabled or with the tip that says why not. */
data class MenuItem2(val action: FileAction, val enabled: Boolean, val tip: String)

data class MenuOpened(val file: FileEntry, val items: List<MenuItem2>)
data class DeleteRequest(val files: List<FileEntry>)
data class RenameRequest(val file: FileEntry, val error: String?)
data class NewFolderRequest(val parent: FileEntry, val error: String?)
data class MoveRequest(
    val files: List<FileEntry>,
    val dir: String,
    val crumbs: List<String>,
    val crumbsLocked: Boolean,
    val error: String?,
    val sizePlanError: String?,
    val folders: List<FolderEntry> = emptyList(),
)
