/*
 * Carries out a bottom-bar action on the files currently selected in the adapter. Zip and Copy
 * hand every selected path to FileActions, Share and Rename work on exactly one file, and Delete
 * only raises showDeleteDialog for the screen to act on. Unzip has no effect from this entry
 * point.
 */
package unzip.shartine.mobile.feature.filemanage

import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import common.FileActions
import unzip.shartine.mobile.feature.filemanage.shared.CopyRequest
import unzip.shartine.mobile.feature.filemanage.shared.FileCategoryBottomAction
import unzip.shartine.mobile.feature.filemanage.shared.RenameCallback
import unzip.shartine.mobile.feature.filemanage.shared.ShareEvent
import unzip.shartine.mobile.feature.filemanage.shared.ZipRequest
import java.io.File

internal fun DocFileActivity.handleBottomAction(action: FileCategoryBottomAction) {
    // Every action needs at least one selected file, and later branches rely on that; for example,
    // Rename reads selectList[0] unguarded.
    if (adapter.selectedFiles().isEmpty()) {
        Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show()
        return
    }
    when (action) {
        FileCategoryBottomAction.Zip -> {
            FileActions.start(
                this,
                ZipRequest(adapter.selectedFiles().mapTo(ArrayList<String>()) { it.imgPath }, null, null)
            )
        }

        FileCategoryBottomAction.Copy -> {
            FileActions.start(this, CopyRequest(adapter.selectedFiles().mapTo(ArrayList<String>()) { it.imgPath }))
        }

        FileCategoryBottomAction.Share -> {
            val selectedFile = adapter.selectedFiles()
            if (selectedFile.size > 1) {
                Toast.makeText(
                    this,
                    "多个文件无法分享，请进行单个文件分享",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            if (selectedFile.isEmpty()) {
                Toast.makeText(this, "请选中要分享的文件", Toast.LENGTH_SHORT).show()
                return
            }
            // The authority is derived from the package name; FileProvider.getUriForFile throws if
            // no provider with this authority covers the file's path.
            val authority = applicationContext.packageName + ".provider"
            val apkUri = FileProvider.getUriForFile(
                this,
                authority,
                File(selectedFile[0].imgPath)
            )
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = navigator.mimeType(selectedFile[0].imgPath)
            // Grants the receiving app read access to the content URI placed in EXTRA_STREAM.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.putExtra(Intent.EXTRA_STREAM, apkUri)
            startActivity(Intent.createChooser(shareIntent, "share"))
            // Emitted right after the chooser is started, not after anything has actually been
            // shared.
            appEvents.events.tryEmit(ShareEvent(false, 0))
        }

        FileCategoryBottomAction.Delete -> {
            showDeleteDialog.value = true
        }

        FileCategoryBottomAction.Rename -> {
            val selectList = adapter.selectedFiles()
            if (selectList.size > 1) {
                Toast.makeText(this, "选中不能超过一个文件", Toast.LENGTH_SHORT).show()
                return
            }
            val docFileInfo = selectList[0]
            navigator.showRenameDialog(
                this,
                docFileInfo.imgPath,
                RenameCallback(this, 13)
            )
        }

        // Intentionally empty branch, kept so the when stays exhaustive over
        // FileCategoryBottomAction.
        FileCategoryBottomAction.Unzip -> {}
    }
}
