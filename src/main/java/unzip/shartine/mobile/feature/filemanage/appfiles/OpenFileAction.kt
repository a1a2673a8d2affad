/*
 * Routes a tapped indexed file by its kind: APKs go to the activity's install gateway, audio
 * becomes the view model's selected file, and every other kind goes to FileOpener with its path
 * and kind.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

import android.widget.Toast
import java.io.File
import o.FileOpener
import unzip.shartine.mobile.core.filescan.index.FileKind
import unzip.shartine.mobile.core.filescan.index.IndexedFile

/** Opens a file from the list; toasts when the file no longer exists. */
internal class OpenFileAction(private val receiver: AppFilesActivity) :
    (IndexedFile) -> Unit {
  override fun invoke(p1: IndexedFile) {
        // Checked first, so a file removed since indexing never reaches the gateway or the opener.
        if (!File(p1.path).exists()) {
            Toast.makeText(receiver, "文件已不存在", Toast.LENGTH_SHORT).show(); return
        }
        when (p1.kind) {
            //APK直接安装
            FileKind.APK -> receiver.installGateway.installApk(p1.path)
            // Audio is kept in the view model and shown in-app
            FileKind.AUDIO -> receiver.viewModel.selectedFile.value = p1
            else -> FileOpener.open(receiver, p1.path, kind = p1.kind)
        }
    }
}
