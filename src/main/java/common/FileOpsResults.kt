/*
 * What the file operations hand back: the outcome of creating a folder, of a rename, of a move or
 * delete (WorkResult), of adding files to a folder (FileOpResult), and the event a screen gets
 * when an operation is done.
 */
package common

import unzip.shartine.mobile.core.fileops.FileAction
import unzip.shartine.mobile.core.filescan.index.FileEntry

sealed interface CreateResult
data class CreateSuccess(val path: String) : CreateResult
data class CreateFailure(val message: String) : CreateResult

sealed interface RenameResult
data class RenameSuccess(val path: String) : RenameResult
data class RenameFailure(val message: String) : RenameResult
data object RenameUnchanged : RenameResult

data class WorkResult(val succeeded: List<FileEntry>, val failed: List<FileEntry>)

data class FileOpResult(
    val succeeded: List<FileEntry>,
    val duplicateSkipped: List<FileEntry>,
    val failed: List<FileEntry>,
    val message: String? = null,
    val outOfSpace: Boolean = false,
)

typealias FileOpsDone = unzip.shartine.mobile.core.fileops.ui.FileOpsEffect.Done
