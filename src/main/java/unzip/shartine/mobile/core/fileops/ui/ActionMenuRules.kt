/*
 * Which file actions a selection allows: none without a selection, rename for one item only,
 * unzip for archives, share for files only, and nothing that changes files where FileOperations
 * restricts it.
 */
package unzip.shartine.mobile.core.fileops.ui

import unzip.shartine.mobile.core.fileops.FileAction
import unzip.shartine.mobile.core.filescan.index.FileEntry
import unzip.shartine.mobile.core.filescan.index.FileKind

object ActionMenuRules {
    val fileActions = listOf(FileAction.UNZIP, FileAction.COMPRESS, FileAction.SHARE, FileAction.MOVE, FileAction.RENAME, FileAction.DELETE)
    val folderActions = listOf(FileAction.COMPRESS, FileAction.MOVE, FileAction.RENAME, FileAction.DELETE)

    val labels = mapOf(
        FileAction.UNZIP to "解压", FileAction.COMPRESS to "压缩", FileAction.SHARE to "分享", FileAction.DELETE to "删除",
        FileAction.RENAME to "重命名", FileAction.MOVE to "移动", FileAction.NEW_FOLDER to "新建文件夹", FileAction.ADD_FILES to "添加文件",
    )

    fun build(hidden: (FileAction) -> Boolean, files: List<FileEntry>): Map<FileAction, MenuItem2> =
        FileAction.entries.associateWith { action ->
            val tip = when {
                files.isEmpty() -> "请先选择文件"
                hidden(action) -> "所选文件不可修改"
                action == FileAction.RENAME && files.size > 1 -> "选中不能超过一个文件"
                action == FileAction.UNZIP && files.any { it.kind != FileKind.ARCHIVE } -> "请选择压缩包"
                action == FileAction.SHARE && files.any { it.isDirectory } -> "文件夹无法分享"
                else -> null
            }
            MenuItem2(action, tip == null, tip.orEmpty())
        }
}
