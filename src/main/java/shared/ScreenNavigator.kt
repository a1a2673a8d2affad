/*
 * What the file screens hand to the system or to other screens: the view intent of a file (a
 * document, an APK), its MIME type, and the rename dialog, which renames the file in its folder
 * and reports the new path. The graph builds it with a screen number it doesn't read.
 */
package shared

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import unzip.shartine.mobile.core.filelist.DocFileInfo
import unzip.shartine.mobile.feature.viewer.text.TextViewerActivity

class ScreenNavigator(screen: Int) {

    fun getMimeType(path: String): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(path).extension.lowercase()) ?: "*/*"

    fun mimeTypeOf(path: String) = getMimeType(path)

    fun mimeType(path: String) = getMimeType(path)

    /** 用其他应用查看文件（经 FileProvider 授权读取）。 */
    fun createViewIntent(context: Context, path: String): Intent {
        val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", File(path))
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(uri, getMimeType(path)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return Intent.createChooser(view, "打开方式")
    }

    fun openFile(context: Context, file: DocFileInfo) {
        context.startActivity(createViewIntent(context, file.imgPath))
    }

    /** Plain text opens in the text viewer; other documents in another app. */
    fun documentIntent(context: Context, path: String): Intent =
        if (path.endsWith(".txt") || path.endsWith(".csv")) Intent(context, TextViewerActivity::class.java).putExtra("key_path", path)
        else createViewIntent(context, path)

    fun apkIntent(context: Context, path: String): Intent = createViewIntent(context, path)

    /** 重命名：同目录下改名，成功后以新路径回调。 */
    fun showRenameDialog(activity: Activity, path: String, onRenamed: (String) -> Unit) {
        val file = File(path)
        val input = EditText(activity).apply { setText(file.name) }
        AlertDialog.Builder(activity)
            .setTitle("重命名")
            .setView(input)
            .setPositiveButton("确定") { _, _ ->
                val name = input.text.toString().trim()
                val target = File(file.parentFile, name)
                when {
                    name.isEmpty() || name.contains('/') -> Toast.makeText(activity, "文件名不合法", Toast.LENGTH_SHORT).show()
                    target.exists() -> Toast.makeText(activity, "文件名已存在", Toast.LENGTH_SHORT).show()
                    !file.renameTo(target) -> Toast.makeText(activity, "重命名失败", Toast.LENGTH_SHORT).show()
                    else -> onRenamed(target.path)
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }

    fun rename(activity: Activity, path: String, onRenamed: (String) -> Unit) = showRenameDialog(activity, path, onRenamed)
}
