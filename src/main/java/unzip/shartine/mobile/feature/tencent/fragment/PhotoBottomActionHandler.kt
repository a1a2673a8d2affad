/*
 * Maps each bottom-bar action onto the adapter's current selection: opening an archive, zipping,
 * copying, confirming a delete, sharing one file and renaming one file. Every action needs at
 * least one selected item. Single-item actions turn away multiple picks with a toast. File
 * operations go through FileActions requests that carry a list copy of the selection, while delete
 * only raises the fragment's dialog flag.
 */
package unzip.shartine.mobile.feature.tencent.fragment

import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import common.ArchiveTypes
import unzip.shartine.mobile.feature.filemanage.shared.CopyRequest
import unzip.shartine.mobile.feature.filemanage.shared.FileActions
import unzip.shartine.mobile.feature.filemanage.shared.ShareEvent as UiEvent
import unzip.shartine.mobile.feature.filemanage.shared.UnzipRequest as OpenRequest
import unzip.shartine.mobile.feature.filemanage.shared.ZipRequest
import unzip.shartine.mobile.feature.tencent.shared.TencentBottomAction

/**
 * 图片页底部操作分发：Unzip、Zip、Copy、Share、Rename、Delete。
 */
internal class PhotoBottomActionHandler(
    private val ui: FragmentAppPhoto
) : (TencentBottomAction) -> Unit {
    override fun invoke(action: TencentBottomAction) {
        // An empty selection stops here for every action, so the branches below can assume at
        // least one item.
        val selected = ui.adapter.selectedItems()
        if (selected.isEmpty()) {
            Toast.makeText(ui.requireContext(), "请先选择文件", Toast.LENGTH_SHORT).show()
            return
        }

        when (action) {
            TencentBottomAction.Unzip -> {
                if (selected.size > 1) {
                    Toast.makeText(ui.requireContext(), "请先选择一个压缩包进行解压", Toast.LENGTH_SHORT).show()
                    return
                }
                // The selection holds exactly one item at this point, so the counts match only
                // when that item is an archive.
                val archiveCount = selected.count { ArchiveTypes.isArchive(it.imgPath) }
                if (archiveCount != selected.size) {
                    Toast.makeText(ui.requireContext(), "不是压缩包，无法解压", Toast.LENGTH_SHORT).show()
                    return
                }
                val context = ui.requireContext()
                // Unzipping is done by sending the archive in an OpenRequest.
                FileActions.execute(context, OpenRequest(FragmentAppPhoto.toArrayList(ui.adapter.selectedItems())))
            }

            TencentBottomAction.Zip -> {
                val context = ui.requireContext()
                // Both trailing nulls are left for the zip request to resolve.
                FileActions.execute(context, ZipRequest(FragmentAppPhoto.toArrayList(ui.adapter.selectedItems()), null, null))
            }

            TencentBottomAction.Copy -> {
                val context = ui.requireContext()
                FileActions.execute(context, CopyRequest(FragmentAppPhoto.toArrayList(ui.adapter.selectedItems())))
            }

            TencentBottomAction.Delete -> {
                // Only shows the confirmation dialog. No file is touched in this branch.
                ui.showDeleteDialog.value = true
            }

            TencentBottomAction.Share -> {
                val selectedItems = ui.adapter.selectedItems()
                if (selectedItems.size > 1) {
                    Toast.makeText(ui.requireContext(), "多个文件无法分享，请进行单个文件分享", Toast.LENGTH_SHORT).show()
                    return
                }
                if (selectedItems.isEmpty()) {
                    Toast.makeText(ui.requireContext(), "请选中要分享的文件", Toast.LENGTH_SHORT).show()
                    return
                }

                // The authority is the package name plus ".provider" and must match a FileProvider
                // declared in the manifest. Otherwise getUriForFile throws
                // IllegalArgumentException, and it does the same for a file outside the provider's
                // configured paths.
                val uri = FileProvider.getUriForFile(
                    ui.requireContext(),
                    ui.requireContext().applicationContext.packageName + ".provider",
                    File(selectedItems[0].imgPath)
                )
                Intent(Intent.ACTION_SEND).apply {
                    type = ui.navigator.getMimeType(selectedItems[0].imgPath)
                    // Without the read grant, the app picked in the chooser could not open the
                    // content URI.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    putExtra(Intent.EXTRA_STREAM, uri)
                }.let { ui.startActivity(Intent.createChooser(it, "share")) }
                // Posted right after the chooser starts, telling listeners to leave select mode
                // with a count of zero.
                ui.appEvents.events.tryEmit(UiEvent(false, 0))
            }

            TencentBottomAction.Rename -> {
                if (ui.adapter.selectedItems().size > 1) {
                    Toast.makeText(ui.requireContext(), "选中不能超过一个文件", Toast.LENGTH_SHORT).show()
                    return
                }
                // The dialog is prefilled with the file's base name. The callback reads the
                // selection again when the user confirms.
                ui.navigator.showRenameDialog(
                    ui.requireActivity(),
                    ui.adapter.selectedItems()[0].imgPath
                ) { newName ->
                    ui.handleRenameCheck(
                        dialog = null,
                        newName = newName,
                        item = ui.adapter.selectedItems()[0]
                    )
                }
            }
        }
    }
}
